/*
 * Moves any state to Idle with reason INACTIVE on PendingCancel, without reading the action.
 */
package com.calreren.sdk.integration.oasis

import com.freeletics.flowredux.dsl.State

internal fun pendingCancelReducer(
    action: PendingCancel,
    state: State<*>
): ReducerResult {
    return state.override { Idle(JGOOasisConnectionStateIdleReason.INACTIVE) }
}
