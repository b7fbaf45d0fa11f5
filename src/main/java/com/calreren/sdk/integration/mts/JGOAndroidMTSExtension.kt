package com.calreren.sdk.integration.mts

import com.mts.sdk.MTSDevice

/**
 * The MTS extension that JGOAndroidExtensions loads by this name: the web bridge of [JGOMTSExtension], whose
 * actions it offers to the app, on the MTS device.
 */
internal class JGOAndroidMTSExtension : JGOMTSExtension() {
    override suspend fun connect(track1: String, slotIndex: Int): SlotConnectionState =
        if (MTSDevice.writeCardData(slotIndex, track1)) SlotConnectionState.CONNECTED else SlotConnectionState.ERROR

    override suspend fun disconnect(slotIndex: Int?) = MTSDevice.disconnect(slotIndex)
}
