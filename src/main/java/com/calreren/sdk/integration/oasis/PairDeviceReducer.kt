package com.calreren.sdk.integration.oasis

import com.dranolio.flowredux.dsl.State

private suspend fun OasisStateMachineFactory.pairDeviceReducer(
    state: State<Connecting>,
): ReducerResult {
    val conn = state.snapshot
    val session = deps.submitPairDevice(
        pairingCode = conn.pairingCode,
        extraParams = conn.extraSubmitParams
    )
    // A null session means pairing failed, so skip user validation and go Idle.
    return if (session != null) {
        state.override { ValidatingUser(monitoredSession = session) }
    } else {
        state.override { Idle(JGOOasisConnectionStateIdleReason.CONNECT_FAILED) }
    }
}
