/*
 * Runs a timed Eddystone beacon scan and returns the labels of the beacons it matched and
 * reported. It first waits for Bluetooth permission and for Bluetooth to be enabled, and returns
 * empty lists if either is missing. It then subscribes with the key parameter, collects beacons
 * for the duration parameter and maps each scanned UID to a label from the active property's
 * beacon configs. Each label is reported through ReportBeaconAction, and the subscription is
 * cancelled however the scan ends.
 */
package com.calreren.sdk.actiondata

import values.asDoubleOrNull
import values.asStringOrNull
import com.calreren.android.AndroidPermissionPrompts
import com.calreren.android.BluetoothStateMonitor
import com.calreren.sdk.infra.JGOAppPermission
import com.calreren.sdk.integration.oasis.EddystoneUid
import com.calreren.sdk.network.models.JGOBeaconConfig
import com.calreren.sdk.util.hexToBytes
import java.util.Arrays
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withTimeoutOrNull

class ScanForBeaconsAction(val params: ActionParameters) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext): Map<String, List<String>> {
        val accessLevel = (context.imageLoader as AndroidPermissionPrompts)
            .awaitPermissionRequest(JGOAppPermission.BLUETOOTH, false)
        // Only foreground access is needed; without it nothing is scanned.
        if(!accessLevel.includesForegroundAccess) {
            return buildResult(
                scannedBeacons = emptyList(),
                reportedBeacons = emptyList()
            )
        }

        val isBluetoothEnabled = (context.animationRunner as BluetoothStateMonitor).awaitBluetoothEnabled()
        if(!isBluetoothEnabled) {
            return buildResult(
                scannedBeacons = emptyList(),
                reportedBeacons = emptyList()
            )
        }

        val key = params.resolveValue(0).asStringOrNull() ?: ""
        // The duration is in seconds and defaults to 1.0, so a missing value scans for one second.
        val duration = params.resolveValue(1).asDoubleOrNull() ?: 1.0

        val subscription = context.screenManager.subscribe(key)
        try {
            val scannedBeacons: MutableList<EddystoneUid> = mutableListOf()
            // When the duration elapses, withTimeoutOrNull cancels the scan and swallows the
            // timeout, so the beacons gathered so far are kept and matched below.
            withTimeoutOrNull(duration.seconds) {
                scanBeaconsForDuration(context, scannedBeacons)
            }

            val property = context.oasisClient

            val activePropertyCode = property.store.activePropertyCode
            val propertyWrapper = property.wrapper
            // Every config id under the active property code is looked up, and ids whose lookup
            // returns null are dropped.
            val configIds: List<String> = propertyWrapper.getPropertyKeys(activePropertyCode)
            val beaconConfigs: List<JGOBeaconConfig> =
                configIds.mapNotNull { id ->
                    propertyWrapper.getProperty(activePropertyCode, id)
                }

            // Each scanned beacon takes the label of the first config whose hex namespace and
            // instance id decode to the same bytes. Unmatched or unlabelled beacons are skipped,
            // and a beacon scanned twice yields its label twice.
            val scannedBeaconNames: List<String> =  mutableListOf<String>().apply {
                scannedBeacons.forEach { scannedBeacon ->
                    beaconConfigs.firstOrNull { beaconConfig ->
                        val namespace = beaconConfig.namespace?.hexToBytes()
                        val instanceId = beaconConfig.instanceId?.hexToBytes()
                        Arrays.equals(scannedBeacon.namespaceId, namespace)
                            && Arrays.equals(scannedBeacon.instanceId, instanceId)
                    }?.label?.let { label ->
                        add(label)
                    }
                }
            }

            val reportedBeacons = mutableListOf<String>()
            val root = params.box.scene.root
            // Only labels whose report call returns true enter the reported list, so every
            // reported entry also appears in found.
            scannedBeaconNames.forEach { labeledBeacon ->
                if(ReportBeaconAction.reportScannedBeaconWithRetry(context, labeledBeacon, true, root)) {
                    reportedBeacons.add(labeledBeacon)
                }
            }

            return buildResult(
                scannedBeacons = scannedBeaconNames,
                reportedBeacons = reportedBeacons
            )
        } finally {
            // This runs on normal return, on exceptions and on cancellation, so the subscription
            // never outlives the action.
            subscription.cancel()
        }
    }

    override fun toString(): String = "SCAN_FOR_BEACONS"

    companion object {
        private fun buildResult(
            scannedBeacons: List<String>,
            reportedBeacons: List<String>
        ) = mapOf("reported" to reportedBeacons, "found" to scannedBeacons)
    }
}
