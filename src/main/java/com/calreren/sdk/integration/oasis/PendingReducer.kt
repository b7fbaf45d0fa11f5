package com.calreren.sdk.integration.oasis

import com.dranolio.flowredux.dsl.State

/**
 * Cancelling from any state returns to Idle with reason INACTIVE.
 */
private fun pendingReducer(action: PendingCancel, state: State<*>): ReducerResult {
    return state.override { Idle(JGOOasisConnectionStateIdleReason.INACTIVE) }
}
