/*
 * Keeps the pending expiry entries for one variable and, for remote sources only, picks a poll
 * interval from them through Variable.expiryFor.
 */
package com.calreren.sdk.monitor

import com.calreren.sdk.box.MonitorVariableNode
import com.calreren.sdk.box.ExpiryEntry

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

import kotlinx.atomicfu.atomic
import kotlinx.coroutines.SupervisorJob

internal class VariableExpiryTracker(
    val variable: Variable
) {
    internal val pendingEntries = atomic(emptySet<ExpiryEntry<*>>())
    val job = SupervisorJob()

    fun earliestExpiry(): Duration? {
        if (!variable.source.isRemote) {
            return null
        }
        // The first non-cancelled entry that expiryFor keeps wins, so set order decides; each
        // interval is taken as seconds.
        val pollRate = pendingEntries.value
            .filter { !it.cancelled }
            .mapNotNull { Variable.expiryFor(it.interval.seconds, variable) }
            .firstOrNull()

        return pollRate
    }
}
