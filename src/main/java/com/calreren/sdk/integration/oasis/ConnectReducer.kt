/*
 * Handles a Connect action in Idle, overriding the state via toConnectingIfNeeded with the
 * action's extras.
 */
package com.calreren.sdk.integration.oasis

import com.freeletics.flowredux.dsl.State

internal fun connectReducer(action: Connect, state: State<Idle>): ReducerResult =
    state.override { toConnectingIfNeeded(extras = action.extras) }
