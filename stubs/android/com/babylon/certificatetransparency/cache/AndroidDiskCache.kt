// Stand-in for the certificate-transparency library: keeps the last fetched log list and its
// signature in two files under the app's cache folder.
package com.babylon.certificatetransparency.cache

import android.content.Context
import com.babylon.certificatetransparency.datasource.DataSource
import com.babylon.certificatetransparency.loglist.RawLogListResult
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

interface DiskCache : DataSource<RawLogListResult>

class AndroidDiskCache(context: Context) : DiskCache {
    override val coroutineContext: CoroutineContext = Dispatchers.IO
    private val folder = File(context.cacheDir, "certificate-transparency")
    private val listFile = File(folder, "loglist.json")
    private val signatureFile = File(folder, "loglist.sig")

    override suspend fun get(): RawLogListResult? = withContext(coroutineContext) {
        if (listFile.exists() && signatureFile.exists()) {
            RawLogListResult.Success(listFile.readText(), signatureFile.readBytes())
        } else {
            null
        }
    }

    /** Only a successful fetch is kept. */
    override suspend fun set(value: RawLogListResult) {
        if (value !is RawLogListResult.Success) return
        withContext(coroutineContext) {
            folder.mkdirs()
            listFile.writeText(value.logList)
            signatureFile.writeBytes(value.signature)
        }
    }
}
