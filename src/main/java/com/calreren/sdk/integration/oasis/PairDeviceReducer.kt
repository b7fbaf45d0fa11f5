/*
 * Pairs using the Connecting state's pairing code and extras, then moves to ConnectedInRange with
 * the returned session, or to Idle with CONNECT_FAILED on null.
 */
package com.calreren.sdk.integration.oasis

import com.freeletics.flowredux.dsl.State

internal suspend fun OasisStateMachineFactory.pairDeviceReducer(
    state: State<Connecting>,
): ReducerResult {
    val conn = state.snapshot
    val session = deps.submitPairDevice(
        pairingCode = conn.pairingCode,
        extraParams = conn.extraSubmitParams
    )
    return if (session != null) {
        state.override { ConnectedInRange(session, peripheralId) }
    } else {
        state.override { Idle(JGOOasisConnectionStateIdleReason.CONNECT_FAILED) }
    }
}
