/*
 * While ConnectedInRange, suspends until the beacon leaves range, then moves to
 * ConnectedOutOfRange, keeping the session.
 */
package com.calreren.sdk.integration.oasis

import com.freeletics.flowredux.dsl.State

internal suspend fun OasisStateMachineFactory.waitForBeaconOutReducer(
    state: State<ConnectedInRange>,
): ReducerResult {
    val connInRange = state.snapshot
    val peripheralId = connInRange.peripheralId
    return if (peripheralId != null) {
        deps.waitUntilBeaconOutOfRange(peripheralId)
        state.override { ConnectedOutOfRange(session, peripheralId) }
    } else {
        // Without a peripheral id there is no beacon to watch, so the state stays as it is.
        state.noChange()
    }
}
