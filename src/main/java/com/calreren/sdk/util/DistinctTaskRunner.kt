package com.calreren.sdk.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/**
 * A [DistinctCoroutineScope] for keys of type [K] and results of type [V]: one job per key, shared
 * by every caller that asks for that key.
 */
class DistinctTaskRunner<K, V>(scope: CoroutineScope) {
    private val jobs = DistinctCoroutineScope(scope)

    /** The job stored for [key], or a new one running [action] when there is none yet. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getOrStartAsync(key: K, action: suspend () -> V): Deferred<V> =
        jobs.getOrStartAsync(key, action) as Deferred<V>
}
