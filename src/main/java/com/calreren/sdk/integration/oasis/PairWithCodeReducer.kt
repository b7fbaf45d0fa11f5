package com.calreren.sdk.integration.oasis

import com.freeletics.flowredux.dsl.State

/**
 * Handles PairWithCode in Idle, passing the action's pairing code and extras to
 * toConnectingIfNeeded.
 */
internal fun pairWithCodeReducer(action: PairWithCode, state: State<Idle>): ReducerResult {
    return state.override { toConnectingIfNeeded(pairingCode = action.pairingCode, extras = action.extras) }
}
