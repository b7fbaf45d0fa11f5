package com.calreren.sdk.actiondata

import com.calreren.sdk.integration.oasis.EddystoneFrameParser
import com.calreren.sdk.integration.oasis.EddystoneUid
import com.calreren.sdk.integration.oasis.OasisUuids
import java.util.Arrays
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull

/*
 * The beacon scans of the scan actions, on the Oasis service UUID.
 */

/**
 * Scans until cancelled (the caller's timeout ends it), adding every Eddystone beacon advertised
 * around to [beacons].
 */
internal suspend fun ScanForBeaconsAction.scanBeaconsForDuration(
    context: JGOActionExecutionContext,
    beacons: MutableList<EddystoneUid>,
) = coroutineScope {
    flow {
        context.oasisIntegration.advertisements(OasisUuids.serviceUuid)
            .collect(BeaconFlowCollector(this, this@coroutineScope, beacons, context))
    }.collect {}
}

/**
 * Scans until an advertised Eddystone beacon has the namespace and instance bytes given, and
 * returns it; frames that do not parse are skipped.
 */
internal suspend fun ScanForBeaconAction.findBeacon(
    context: JGOActionExecutionContext,
    namespace: ByteArray,
    instanceId: ByteArray,
): EddystoneUid =
    context.oasisIntegration.advertisements(OasisUuids.serviceUuid)
        .mapNotNull { it.serviceData(OasisUuids.serviceUuid) }
        .mapNotNull {
            try {
                EddystoneFrameParser.parseFrame(it)
            } catch (e: RuntimeException) {
                null
            }
        }
        .first { Arrays.equals(it.namespaceId, namespace) && Arrays.equals(it.instanceId, instanceId) }
