package com.calreren.sdk.integration.oasis

import com.dranolio.flowredux.dsl.State

/**
 * Like connectReducer, but also forwards the action's pairing code.
 */
private fun pairWithCodeReducer(action: PairWithCode, state: State<Idle>): ReducerResult {
    return state.override { toConnectingIfNeeded(pairingCode = action.pairingCode, extras = action.extras) }
}
