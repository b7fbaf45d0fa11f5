/*
 * Clears a user's state. It nulls the session key and player ID in the store, resets monitored
 * variables, nulls six named variables when present, and zeroes every environment variable whose
 * name contains "_unread_count". The clear signal is dispatched last, so listeners see the
 * already-cleared state.
 */
package com.calreren.sdk.infra

import com.calreren.sdk.box.ObservableSource
import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.monitor.JGOVariableMonitor
import com.calreren.sdk.persistent.SettingsStore2
import kotlin.concurrent.withLock

class UserStateCleaner(
    private val store: SettingsStore2,
    private val monitor: JGOVariableMonitor,
    private val variables: VariableRepository
) {
    private val _clearSignal = ObservableSource()
    /**
     * This is the same object as _clearSignal, not a separate view.
     */
    val clearSignal = _clearSignal
    private val _resetSignal = ObservableSource()
    val resetSignal = _resetSignal

    /** Dispatched once the user's state is cleared at logout. */
    val logoutEvent
        get() = clearSignal

    fun clearUserState(clearTempVariables: Boolean) {
        store.sessionKey = null
        store.playerID = null
        monitor.resetVariables(clearTempVariables)
        // Missing variables are skipped by the safe call, and clearTempVariables passes through
        // unchanged.
        variables.findVariable("accountnumber")?.apply {
            updateValue(null, clearTempVariables, true)
        }
        variables.findVariable("patronId")?.apply {
            updateValue(null, clearTempVariables, true)
        }
        variables.findVariable("property")?.apply {
            updateValue(null, clearTempVariables, true)
        }
        variables.findVariable("in_fences")?.apply {
            updateValue(null, clearTempVariables, true)
        }
        variables.findVariable("beacon_regions")?.apply {
            updateValue(null, clearTempVariables, true)
        }
        variables.findVariable("in_beacon")?.apply {
            updateValue(null, clearTempVariables, true)
        }
        // The repository lock is held while walking the environment map. For example,
        // "chat_unread_count" becomes 0.
        variables.lock.withLock {
            variables.environmentVariables.forEach { (_, variable) ->
                if (variable.name.contains("_unread_count")) {
                    variable.updateValue(0, clearTempVariables, true)
                }
            }
        }
        _clearSignal.dispatch(Unit)
    }
}
