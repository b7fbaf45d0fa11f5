// Stand-in for the certificate-transparency library: the in-memory log list cache.
package com.babylon.certificatetransparency.internal.loglist

import com.babylon.certificatetransparency.datasource.DataSource
import com.babylon.certificatetransparency.loglist.RawLogListResult
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object LogListDataSourceFactory {
    /** Keeps the last log list fetched successfully, for the life of the process. */
    class InMemoryCache : DataSource<RawLogListResult> {
        override val coroutineContext: CoroutineContext = EmptyCoroutineContext
        @Volatile private var value: RawLogListResult.Success? = null

        override suspend fun get(): RawLogListResult? = value

        override suspend fun set(value: RawLogListResult) {
            if (value is RawLogListResult.Success) this.value = value
        }
    }
}
