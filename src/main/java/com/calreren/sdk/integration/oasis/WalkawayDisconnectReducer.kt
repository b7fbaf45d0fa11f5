package com.calreren.sdk.integration.oasis

import com.dranolio.flowredux.dsl.State
import com.calreren.sdk.util.parseDoubleOrNull
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

private suspend fun OasisStateMachineFactory.walkawayDisconnectReducer(
    state: State<ConnectedOutOfRange>,
): ReducerResult {
    // Waits one second before rechecking range.
    delay(1.seconds)
    val conn = state.snapshot
    // Config value is in seconds, e.g. "2.5" gives 2.5s; missing or unparseable uses the default.
    val timeout = parseDoubleOrNull(deps.config.get("OASIS_WALKAWAY_DISCONNECT_TIMEOUT"))?.seconds
        ?: OasisTasks.defaultBeaconTimeout
    val stillInRange = deps.isBeaconInRange(
        peripheralId = conn.peripheralId,
        timeout = timeout
    )
    return if (stillInRange) {
        state.override { ConnectedInRange(peripheralId = peripheralId) }
    } else {
        state.override { PendingDisconnect }
    }
}
