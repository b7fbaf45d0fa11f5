/*
 * Same transition as pendingCancelReducer: any state goes to Idle with INACTIVE.
 */
package com.calreren.sdk.integration.oasis

import com.freeletics.flowredux.dsl.State

internal fun pendingReducer(action: PendingCancel, state: State<*>): ReducerResult {
    return state.override { Idle(JGOOasisConnectionStateIdleReason.INACTIVE) }
}
