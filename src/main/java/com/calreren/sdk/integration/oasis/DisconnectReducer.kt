/*
 * While Disconnecting, submits the end of the session and returns to Idle with DISCONNECTED on
 * success or DISCONNECT_FAILED otherwise.
 */
package com.calreren.sdk.integration.oasis

import com.freeletics.flowredux.dsl.State

internal suspend fun OasisStateMachineFactory.disconnectReducer(
    state: State<Disconnecting>,
): ReducerResult {
    val conn = state.snapshot
    // fromWalkaway is true when walkawayDisconnectReducer started this disconnect.
    val success = deps.submitEndSession(
        sessionId = conn.session.sessionId,
        fromWalkaway = conn.fromWalkaway,
        overrideUrl = conn.session.overrideUrl,
    )
    return if (success) {
        state.override { Idle(JGOOasisConnectionStateIdleReason.DISCONNECTED) }
    } else {
        state.override { Idle(JGOOasisConnectionStateIdleReason.DISCONNECT_FAILED) }
    }
}
