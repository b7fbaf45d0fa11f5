package app.beacons

import com.calreren.sdk.android.ui.CaseObserver
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.network.JGOFencesDownloader
import com.calreren.sdk.persistent.BeaconStore
import com.calreren.sdk.persistent.SettingsBackend
import com.calreren.sdk.property.JGOPropertyManager

/**
 * Keeps the beacons of the active property in step with its fences: built by the DI factory
 * (kind 5) from the logger, the property manager, the fences downloader, the settings backend and
 * the beacon store. Each fences model the downloader saves goes through CaseObserver's fences kind,
 * which stores, updates and drops the beacon configs of the active property in [beaconStore].
 */
internal class BeaconSyncer(
    private val logger: JGOLogger,
    val propertyManager: JGOPropertyManager,
    private val fencesDownloader: JGOFencesDownloader,
    private val settingsBackend: SettingsBackend,
    val beaconStore: BeaconStore,
) {
    init {
        fencesDownloader.fenceStore.subscribe(CaseObserver(this, 11))
    }
}
