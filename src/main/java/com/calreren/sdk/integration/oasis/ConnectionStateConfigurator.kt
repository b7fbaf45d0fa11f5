/*
 * Builds the FlowRedux state machine for the connection, and index picks which block invoke runs.
 * Index 0 declares every state, while the other indices set up the handlers for one state. Each
 * block casts its argument to the builder type it expects, so passing an argument that does not
 * match the index throws ClassCastException.
 */
package com.calreren.sdk.integration.oasis

import com.freeletics.flowredux.dsl.ExecutionPolicy
import com.freeletics.flowredux.dsl.FlowReduxStoreBuilder
import com.freeletics.flowredux.dsl.InStateBuilderBlock

class ConnectionStateConfigurator(val connection: OasisConnectionReducer, val index: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (index) {
        0 -> {
            // declares the handlers of every connection state
            val spec = p1 as FlowReduxStoreBuilder<Any, Any>
            // Idle's handlers come from the index 0 block of ConnectionStateReducer.
            spec.inState<Idle> { ConnectionStateReducer(0).invoke(this) }
            spec.inState<Scanning> { ConnectionStateConfigurator(connection, 1).invoke(this) }
            // Connecting, both connected states and Disconnecting each get their own block with
            // their enter handler.
            spec.inState<Connecting> { onEnter(`JGOOasisConnection$1$3$1`(connection, null)) }
            // Both connected states implement OasisStateProvider, so the handlers added here apply
            // to each of them as well as their own enter handlers.
            spec.inState<OasisStateProvider> { ConnectionStateConfigurator(connection, 2).invoke(this) }
            spec.inState<ConnectedInRange> { onEnter(`JGOOasisConnection$1$5$1`(connection, null)) }
            spec.inState<ConnectedOutOfRange> { onEnter(`JGOOasisConnection$1$6$1`(connection, null)) }
            spec.inState<Disconnecting> { onEnter(`JGOOasisConnection$1$7$1`(connection, null)) }
            Unit
        }
        1 -> {
            // scanning state
            val state = p1 as InStateBuilderBlock<Any, Any, Any>
            // CANCEL_PREVIOUS means a new BeaconDetected cancels any handler still running for the
            // previous one.
            state.on<BeaconDetected>(ExecutionPolicy.CANCEL_PREVIOUS, `JGOOasisConnection$1$2$1`(null))
            state.onEnter(`JGOOasisConnection$1$2$2`(connection, null))
            Unit
        }
        else -> {
            // connected states
            val state = p1 as InStateBuilderBlock<Any, Any, Any>
            state.on<BeaconDetected>(ExecutionPolicy.CANCEL_PREVIOUS, `JGOOasisConnection$1$4$1`(null))
            state.onEnter(`JGOOasisConnection$1$4$2`(connection, null))
            Unit
        }
    }

}
