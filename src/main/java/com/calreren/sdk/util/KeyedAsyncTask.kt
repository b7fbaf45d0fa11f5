/*
 * Runs factory, then drops key from jobs under mutex; a throwing factory skips removal.
 */
package com.calreren.sdk.util

import kotlinx.coroutines.sync.withLock

internal suspend fun <T> DistinctCoroutineScope.runFactoryAndRemove(
    factory: suspend () -> Any?,
    key: T,
): Any? {
    val result = factory()
    mutex.withLock {
        jobs -= key
    }
    return result
}
