package com.calreren.sdk.persistent

import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.location.fences.JGOGeofences
import com.calreren.sdk.util.observe

/**
 * Restores saved fences and persisted variables into memory.
 */
internal class FenceRestorer(
    private val stateHolder: VariableRepository,
    internal val fenceManager: JGOGeofences,
    settingsObserver: SettingsObserver,
    propertyBridge: PropertyBridge,
    localStore: LocalStore
) {
    /**
     * Every change reported by fenceManager restores the fences again. Fences are restored before
     * persisted variables.
     */
    init {
        fenceManager.changes.observe { restoreFences() }
    }

    /**
     * Drops the fences stored for the active property, and then those in memory.
     */
    fun clearFences() {
        fenceManager.persistence.saveFences(fenceManager.properties.activePropertyCode, emptyMap())
        fenceManager.resetFences()
    }

    fun restoreFences() {
        fenceManager.restoreFences()
        stateHolder.restorePersistedVariables()
    }
}
