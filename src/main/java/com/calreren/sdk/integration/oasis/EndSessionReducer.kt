/*
 * Waits until the session ends remotely, then moves to Idle with reason ENDED_REMOTELY.
 */
package com.calreren.sdk.integration.oasis

import com.freeletics.flowredux.dsl.State

internal suspend fun OasisStateMachineFactory.endSessionReducer(
    state: State<OasisStateProvider>
): ReducerResult {
    val session = state.snapshot.state
    // Suspends here, so the transition happens only after monitoring returns.
    deps.monitorSessionUntilItEndsRemotely(session.sessionId, session.overrideUrl)
    return state.override { Idle(JGOOasisConnectionStateIdleReason.ENDED_REMOTELY) }
}
