package com.calreren.sdk.integration.oasis

import com.freeletics.flowredux.dsl.State

internal suspend fun OasisStateMachineFactory.findNearestBeaconReducer(
    state: State<Scanning>,
): ReducerResult {
    // The first non-null peripheral found supplies the pairing code for Connecting.
    val peripheral = deps.findNearestActiveBeacon()
    return if (peripheral != null) {
        state.override { Connecting(peripheral.pairingCode, peripheral.peripheralId, extraSubmitParams) }
    } else {
        // We didn't find a beacon in the search attempt, let's bail out
        state.override { Idle(JGOOasisConnectionStateIdleReason.SCAN_TIMEOUT) }
    }
}
