package com.calreren.sdk.integration.oasis

import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State
import kotlin.coroutines.Continuation

// The handlers the Oasis connection spec registers (ConnectionStateReducer and
// ConnectionStateConfigurator); each runs one reducer. The continuation argument is unused.

/** Idle, on Connect: scan for a beacon. */
@Suppress("ClassName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
class `JGOOasisConnection$1$1$1`(continuation: Continuation<*>?) :
    suspend (Connect, State<Any>) -> ChangedState<Any> {
    override suspend fun invoke(action: Connect, state: State<Any>): ChangedState<Any> =
        connectReducer(action, state as State<Idle>)
}

/** Idle, on a typed pairing code: connect with it. */
@Suppress("ClassName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
class `JGOOasisConnection$1$1$2`(continuation: Continuation<*>?) :
    suspend (PairingCodeInput, State<Any>) -> ChangedState<Any> {
    override suspend fun invoke(action: PairingCodeInput, state: State<Any>): ChangedState<Any> =
        pairWithCodeReducer(action, state as State<Idle>)
}

/** Scanning, on cancel: back to Idle. */
@Suppress("ClassName", "UNUSED_PARAMETER")
class `JGOOasisConnection$1$2$1`(continuation: Continuation<*>?) :
    suspend (BeaconDetected, State<Any>) -> ChangedState<Any> {
    override suspend fun invoke(action: BeaconDetected, state: State<Any>): ChangedState<Any> =
        pendingReducer(action, state)
}

/** Entering Scanning: find the nearest beacon and connect to it. */
@Suppress("ClassName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
class `JGOOasisConnection$1$2$2`(
    private val connection: OasisConnectionReducer,
    continuation: Continuation<*>?,
) : suspend (State<Any>) -> ChangedState<Any> {
    override suspend fun invoke(state: State<Any>): ChangedState<Any> =
        connection.findNearestBeaconReducer(state as State<Scanning>)
}

/** Entering Connecting: pair the device. */
@Suppress("ClassName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
class `JGOOasisConnection$1$3$1`(
    private val connection: OasisConnectionReducer,
    continuation: Continuation<*>?,
) : suspend (State<Connecting>) -> ChangedState<Any> {
    override suspend fun invoke(state: State<Connecting>): ChangedState<Any> =
        connection.pairDeviceReducer(state)
}

/** A connected state, on disconnect: end the session (Disconnecting, not from walk-away). */
@Suppress("ClassName", "UNUSED_PARAMETER")
class `JGOOasisConnection$1$4$1`(continuation: Continuation<*>?) :
    suspend (BeaconDetected, State<Any>) -> ChangedState<Any> {
    override suspend fun invoke(action: BeaconDetected, state: State<Any>): ChangedState<Any> =
        state.override { ConnectionStateReducer(5).invoke(this)!! }
}

/** Entering a connected state: watch the session until the backend ends it. */
@Suppress("ClassName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
class `JGOOasisConnection$1$4$2`(
    private val connection: OasisConnectionReducer,
    continuation: Continuation<*>?,
) : suspend (State<Any>) -> ChangedState<Any> {
    override suspend fun invoke(state: State<Any>): ChangedState<Any> =
        connection.endSessionReducer(state as State<OasisStateProvider>)
}

/** Entering ConnectedInRange: wait for the beacon to go out of range. */
@Suppress("ClassName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
class `JGOOasisConnection$1$5$1`(
    private val connection: OasisConnectionReducer,
    continuation: Continuation<*>?,
) : suspend (State<ConnectedInRange>) -> ChangedState<Any> {
    override suspend fun invoke(state: State<ConnectedInRange>): ChangedState<Any> =
        connection.waitForBeaconOutReducer(state)
}

/** Entering ConnectedOutOfRange: disconnect unless the beacon comes back in time. */
@Suppress("ClassName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
class `JGOOasisConnection$1$6$1`(
    private val connection: OasisConnectionReducer,
    continuation: Continuation<*>?,
) : suspend (State<ConnectedOutOfRange>) -> ChangedState<Any> {
    override suspend fun invoke(state: State<ConnectedOutOfRange>): ChangedState<Any> =
        connection.walkawayDisconnectReducer(state)
}

/** Entering Disconnecting: end the session. */
@Suppress("ClassName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
class `JGOOasisConnection$1$7$1`(
    private val connection: OasisConnectionReducer,
    continuation: Continuation<*>?,
) : suspend (State<Disconnecting>) -> ChangedState<Any> {
    override suspend fun invoke(state: State<Disconnecting>): ChangedState<Any> =
        connection.disconnectReducer(state)
}
