/*
 * Bridges an advertisement flow to a flow of booleans. Each advertisement's service data under
 * OasisUuids.serviceUuid is parsed as an Eddystone UID frame and appended to the shared beacons
 * list, and the result of that add is emitted downstream.
 */
package com.calreren.sdk.actiondata

import com.calreren.sdk.integration.oasis.Advertisement
import com.calreren.sdk.integration.oasis.BeaconAdvertisement
import com.calreren.sdk.integration.oasis.EddystoneFrameParser
import com.calreren.sdk.integration.oasis.EddystoneUid
import com.calreren.sdk.integration.oasis.OasisUuids
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class BeaconFlowCollector(
    val downstream: FlowCollector<Boolean>,
    val scope: CoroutineScope,
    val beacons: MutableList<EddystoneUid>,
    val context: JGOActionExecutionContext,
) : FlowCollector<Advertisement> {
    // Emits whether the parsed beacon was added; advertisements without service data
    // or with an unparseable frame are skipped.
    override suspend fun emit(value: Advertisement) {
        (value as BeaconAdvertisement).getServiceData(OasisUuids.serviceUuid)
            ?.let { serviceData ->
                try {
                    // The caller's beacons list is changed in place, so whoever passed it in sees
                    // every parsed frame as it arrives.
                    beacons.add(EddystoneFrameParser.parseFrame(serviceData))
                } catch (e: RuntimeException) {
                    // Returning null ends the chain, so a frame the parser rejects produces no
                    // downstream emission instead of failing the flow.
                    null
                }
            }
            ?.let { added -> downstream.emit(added) }
    }
}
