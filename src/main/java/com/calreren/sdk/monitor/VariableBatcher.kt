package com.calreren.sdk.monitor

import com.calreren.android.ReentrantLockWrapper
import com.calreren.sdk.util.Marker

internal class VariableBatcher(marker: Marker, val listener: Variable) {
    private val pending = mutableListOf<VariableExpiryTracker>()
    private val active = mutableSetOf<VariableExpiryTracker>()
    private val lock = ReentrantLockWrapper()

    var batchSize = 64

    /**
     * @return true if the variable was added to the batcher
     */
    fun track(varHolder: VariableExpiryTracker): Boolean {
        lock.withReentrantLock {
            // Names are unique across pending and active, so a name already held in either is
            // rejected.
            if (
                pending.any { it.variable.name == varHolder.variable.name } ||
                active.any { it.variable.name == varHolder.variable.name }
            ) {
                return false
            }
            pending.add(varHolder)
            // Every accepted change republishes the full name list to the listener.
            flush()
        }

        return true
    }

    fun removeBatch(batch: List<VariableExpiryTracker>) {
        lock.withReentrantLock {
            // Removing a finished batch frees its names to be tracked again.
            active.removeAll(batch)
            pending.removeAll(batch)
            flush()
        }
    }

    fun hasPending(): Boolean {
        lock.withReentrantLock {
            return pending.size > 0
        }
    }

    fun flush() {
        // passes the names of all active and pending variables to the listener
        listener.updateTrackedVariables((active + pending).map { holder -> holder.variable.name }, true, true)
    }

    companion object
}

/**
 * Runs [block] while holding the lock, and releases it however the block ends.
 */
private inline fun <T> ReentrantLockWrapper.withReentrantLock(block: () -> T): T {
    acquire()
    try {
        return block()
    } finally {
        release()
    }
}
