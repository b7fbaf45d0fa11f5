package com.calreren.sdk.util

import com.calreren.android.ReentrantLockWrapper

/**
 * Runs [block] while holding the lock, and releases it however the block ends.
 */
internal inline fun <T> ReentrantLockWrapper.withLock(block: () -> T): T {
    acquire()
    try {
        return block()
    } finally {
        release()
    }
}

/**
 * Runs [block] while holding [lock]; the form that callers scoped to the lock's owner use.
 */
@JvmName("withLockOn")
internal inline fun <T> withLock(lock: ReentrantLockWrapper, block: () -> T): T = lock.withLock(block)
