package com.calreren.sdk.integration.oasis

import com.dranolio.flowredux.dsl.ExecutionPolicy

/**
 * index picks what invoke runs: 0 declares every state's handlers, 1 the Scanning state, any other
 * value the connected states.
 */
class ConnectionStateConfigurator(val connection: OasisConnectionReducer, val index: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (index) {
        0 -> {
            // declares the handlers of every connection state
            val spec = p1 as com.dranolio.flowredux.dsl.c_2
            spec.a(Idle::class, ConnectionStateReducer(0))
            spec.a(Scanning::class, ConnectionStateConfigurator(connection, 1))
            val blocks = spec.a
            // Connecting, both connected states and Disconnecting build their handler blocks
            // separately, then append them to the spec's list.
            val connecting = com.dranolio.flowredux.dsl.d_2(C3.v_2(Connecting::class, 9))
            connecting.b(`JGOOasisConnection$1$3$1`(connection, null))
            blocks.addAll(connecting.a)
            // Registered on the shared OasisStateProvider type, so ConnectedInRange and
            // ConnectedOutOfRange share one handler set.
            spec.a(OasisStateProvider::class, ConnectionStateConfigurator(connection, 2))
            val connectedInRange = com.dranolio.flowredux.dsl.d_2(C3.v_2(ConnectedInRange::class, 9))
            connectedInRange.b(`JGOOasisConnection$1$5$1`(connection, null))
            blocks.addAll(connectedInRange.a)
            val connectedOutOfRange = com.dranolio.flowredux.dsl.d_2(C3.v_2(ConnectedOutOfRange::class, 9))
            connectedOutOfRange.b(`JGOOasisConnection$1$6$1`(connection, null))
            blocks.addAll(connectedOutOfRange.a)
            val disconnecting = com.dranolio.flowredux.dsl.d_2(C3.v_2(Disconnecting::class, 9))
            disconnecting.b(`JGOOasisConnection$1$7$1`(connection, null))
            blocks.addAll(disconnecting.a)
            Unit
        }
        1 -> {
            // scanning state
            val state = p1 as com.dranolio.flowredux.dsl.d_2
            // With CANCEL_PREVIOUS, a newer BeaconDetected cancels handling of the previous one.
            state.a(BeaconDetected::class, ExecutionPolicy.CANCEL_PREVIOUS, `JGOOasisConnection$1$2$1`(null))
            state.b(`JGOOasisConnection$1$2$2`(connection, null))
            Unit
        }
        else -> {
            // connected states
            val state = p1 as com.dranolio.flowredux.dsl.d_2
            state.a(BeaconDetected::class, ExecutionPolicy.CANCEL_PREVIOUS, `JGOOasisConnection$1$4$1`(null))
            state.b(`JGOOasisConnection$1$4$2`(connection, null))
            Unit
        }
    }

}
