/*
 * Downloads a signed certificate-transparency log list for the library's data source interface.
 * get fetches the text on the IO dispatcher and maps fetch failures and a missing body to
 * GetLogListResult values. Otherwise it splits the text into a signature and a payload. set does
 * nothing, so every get fetches again.
 */
package com.calreren.sdk.network

import android.util.Base64
import com.babylon.certificatetransparency.datasource.DataSource
import com.babylon.certificatetransparency.loglist.GetLogListResult
import com.babylon.certificatetransparency.loglist.RawLogListResult
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

public class LogListDataSource : DataSource<RawLogListResult> {
    internal val client = OkHttpClient()
    /**
     * The source adds no context of its own; get switches to Dispatchers.IO itself for the
     * blocking call.
     */
    override val coroutineContext: CoroutineContext = EmptyCoroutineContext

    override suspend fun get(): RawLogListResult? {
        val request =
            Request.Builder()
                .url("https://assets.example/static/loglist.sig-json")
                .build()

        val ret: String =
            try {
                withContext(Dispatchers.IO) {
                    val rsp = client.newCall(request).execute()
                    rsp.body?.string()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Any other Throwable becomes OtherFailure; coroutine cancellation is rethrown. A null
                // body is reported as NotModified.
                return GetLogListResult.OtherFailure(e)
            } ?: return GetLogListResult.NotModified()

        // The first line holds the Base64 signature, the rest is the log list itself
        val splitIndex = ret.indexOf("\n")
        // Without a newline there is no signature line to separate, so the data is rejected.
        if (splitIndex < 0) {
            return GetLogListResult.MalformedData()
        }

        val sig = ret.substring(0, splitIndex)
        // For "AAAA\nLIST", splitIndex is 4, sig is AAAA and data is LIST; only the first newline
        // splits, and later ones stay in data.
        val data = ret.substring(splitIndex + 1)
        // Flag 0 is Base64.DEFAULT, the standard alphabet.
        val decodedSig = Base64.decode(sig, 0)

        return RawLogListResult.Success(data, decodedSig)
    }

    override suspend fun set(value: RawLogListResult): Unit = Unit
}
