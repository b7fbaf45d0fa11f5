/*
 * Checks whether a registered beacon can be seen within a time limit and reports the outcome. The
 * uid is looked up in the store under the active property code, and its hex namespace and instance
 * id are decoded. Bluetooth permission and the enabled state are then awaited. During the scan, a
 * subscription on the tag parameter is held and cancelled in finally. The result is a map with
 * "found" and "reported" booleans, and every early exit returns both as false.
 */
package com.calreren.sdk.actiondata

import values.asString
import values.asDouble
import com.calreren.android.AndroidPermissionPrompts
import com.calreren.android.BluetoothStateMonitor
import com.calreren.sdk.infra.JGOAppPermission
import com.calreren.sdk.network.models.JGOBeaconConfig
import com.calreren.sdk.util.HexUtils
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.withTimeoutOrNull

internal class ScanForBeaconAction(val params: ActionParameters) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext): Any? {
        // A blank uid is treated the same as a missing one.
        val uid = params.resolveValue(0).asString()?.ifBlank { null }
        if (uid == null) return buildResultMap(found = false, reported = false)

        val beaconRegistry = context.oasisClient
        val registeredBeaconConfig: JGOBeaconConfig =
            beaconRegistry.store.get(beaconRegistry.propertyContext.activePropertyCode, uid) ?: run {
                return buildResultMap(found = false, reported = false)
            }
        val namespace = registeredBeaconConfig.namespace
            ?.let { HexUtils.hexToBytes(it) }
        val instanceId = registeredBeaconConfig.instanceId
            ?.let { HexUtils.hexToBytes(it) }
        if (namespace == null) return buildResultMap(found = false, reported = false)
        if (instanceId == null) return buildResultMap(found = false, reported = false)

        // The image loader is cast to AndroidPermissionPrompts, so an instance that does not
        // implement it throws a ClassCastException.
        val bluetoothAccess = (context.imageLoader as AndroidPermissionPrompts)
            .awaitPermissionRequest(JGOAppPermission.BLUETOOTH, wasUserInitiated = false)
        // Only an explicit false ends the action here.
        if (bluetoothAccess.includesForegroundAccess == false) {
            return buildResultMap(found = false, reported = false)
        }

        val isBluetoothEnabled = (context.animationRunner as BluetoothStateMonitor)
            .awaitBluetoothEnabled()
        if (isBluetoothEnabled == false) {
            return buildResultMap(found = false, reported = false)
        }

        val tag: String = params.resolveValue(1).asString() ?: ""
        // The interval is in seconds and defaults to 1.0. For example, 2.5 gives a 2.5-second scan
        // window.
        val interval = params.resolveValue(2).asDouble()?.toDouble() ?: 1.0
        val beaconTagUpdateJob =
            context.screenManager.subscribe(tag)

        try {
            val foundBeacon =
                withTimeoutOrNull(interval.toDuration(DurationUnit.SECONDS)) {
                    findBeacon(context, namespace, instanceId)
                }
            // A miss is reported as well as a hit. reported is false only when the user cancels
            // after a network error.
            val reportingSuccess = BeaconReportRetrier.reportScannedBeaconWithRetry(
                context = context,
                beaconId = uid,
                found = foundBeacon != null,
                scene = params.box.scene
            )
            return buildResultMap(found = foundBeacon != null, reported = reportingSuccess)
        } finally {
            // Cancelling in finally ends the tag subscription on a normal return, on an exception
            // and on coroutine cancellation.
            beaconTagUpdateJob.cancel()
        }
    }

    private fun buildResultMap(found: Boolean, reported: Boolean): Map<String, Boolean> {
        return mapOf("reported" to reported, "found" to found)
    }

    override fun toString() = "SCAN_FOR_BEACON"
}
