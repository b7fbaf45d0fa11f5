package com.calreren.sdk.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Starts one async job per key; later callers with the same key get the job already stored for it
 */
class DistinctCoroutineScope(val scope: CoroutineScope) {
    val jobs = mutableMapOf<Any?, Deferred<Any?>>()
    val mutex = Mutex()

    /**
     * The mutex makes lookup and insert atomic, so concurrent callers with one key share one job.
     * This class never removes entries, so a finished result or failure is returned again.
     */
    suspend fun async(key: Any?, action: (Any?) -> Any?): Deferred<Any?> {
        mutex.withLock {
            return jobs.getOrPut(key) {
                scope.async {
                    action.invoke(key)
                }
            }
        }
    }

    /** Like [async], for an action that suspends. */
    suspend fun getOrStartAsync(key: Any?, action: suspend () -> Any?): Deferred<Any?> {
        mutex.withLock {
            return jobs.getOrPut(key) {
                scope.async { action() }
            }
        }
    }
}
