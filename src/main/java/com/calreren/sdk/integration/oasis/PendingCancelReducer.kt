package com.calreren.sdk.integration.oasis

import com.dranolio.flowredux.dsl.State

/**
 * Works from any state and ignores the action's contents; always ends INACTIVE.
 */
private fun pendingCancelReducer(
    action: PendingCancel,
    state: State<*>
): ReducerResult {
    return state.override { Idle(JGOOasisConnectionStateIdleReason.INACTIVE) }
}
