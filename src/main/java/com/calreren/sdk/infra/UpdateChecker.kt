package com.calreren.sdk.infra

import com.calreren.sdk.network.JGONetworkQueue
import com.calreren.sdk.persistent.SettingsStore2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds whether a newer version of the app is wanted: the flag that the SDK raises when the
 * server's minimum version is above this build.
 */
class UpdateChecker(
    store: SettingsStore2,
    private val queue: JGONetworkQueue,
) {
    private val state = MutableStateFlow(false)

    /** True while a new version is wanted. */
    val newMessageAvailable: StateFlow<Boolean> = state.asStateFlow()

    /** The stored settings, loaded for the active property before they are read. */
    val persistentSettings = LoadedSettings(store)

    /** The build that runs. */
    val appInfo: DeviceInfo
        get() = queue.deviceInfo

    /** Lowers the flag. */
    fun clearState() {
        state.value = false
    }

    fun publishState(newMessageAvailable: Boolean) {
        state.value = newMessageAvailable
    }

    /**
     * Gives the settings store once its settings are loaded.
     */
    class LoadedSettings(private val store: SettingsStore2) {
        fun ensureSettings(): SettingsStore2 {
            store.ensureSettings()
            return store
        }
    }
}
