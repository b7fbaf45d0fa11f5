package app.beacons

import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.network.JGOFencesDownloader
import com.calreren.sdk.persistent.SettingsBackend
import com.calreren.sdk.property.JGOPropertyManager

/**
 * Keeps the beacons of the active property in step with its fences: built by the DI factory
 * (kind 5) from the logger, the property manager, the fences downloader and the settings backend.
 */
internal class BeaconSyncer(
    private val logger: JGOLogger,
    private val propertyManager: JGOPropertyManager,
    private val fencesDownloader: JGOFencesDownloader,
    private val settingsBackend: SettingsBackend,
)
