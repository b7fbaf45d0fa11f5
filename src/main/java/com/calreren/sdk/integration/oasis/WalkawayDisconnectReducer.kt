/*
 * After an out-of-range report, waits one second and rechecks the beacon, going back to
 * ConnectedInRange if it is still in range, otherwise to Disconnecting marked as a walkaway.
 */
package com.calreren.sdk.integration.oasis

import com.freeletics.flowredux.dsl.State
import com.calreren.sdk.util.parseDouble
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

internal suspend fun OasisStateMachineFactory.walkawayDisconnectReducer(
    state: State<ConnectedOutOfRange>,
): ReducerResult {
    delay(1.seconds)
    val conn = state.snapshot
    // The config value is taken as seconds, so 2.5 gives 2.5 seconds; a missing key or a null
    // parse result falls back to defaultBeaconTimeout.
    val timeout = deps.config.get("OASIS_WALKAWAY_DISCONNECT_TIMEOUT")?.toString()?.parseDouble()?.seconds
        ?: OasisTasks.defaultBeaconTimeout
    val stillInRange = deps.isBeaconInRange(
        peripheralId = conn.peripheralId,
        timeout = timeout
    )
    return if (stillInRange) {
        state.override { ConnectedInRange(session, peripheralId) }
    } else {
        state.override { Disconnecting(session, fromWalkaway = true) }
    }
}
