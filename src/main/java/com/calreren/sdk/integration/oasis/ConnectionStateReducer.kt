/*
 * Holds the idle-state handler setup, the Kable logging settings and the connection's state
 * transitions, and index selects which one runs. Indices 2 to 9 each map one state to the state
 * that follows it. Any index that no branch matches falls through to the disconnect-failed
 * transition.
 */
package com.calreren.sdk.integration.oasis

import com.freeletics.flowredux.dsl.ExecutionPolicy
import com.freeletics.flowredux.dsl.InStateBuilderBlock
import com.calreren.sdk.integration.oasis.JGOOasisConnectionStateIdleReason as Reason
import com.juul.kable.logs.Logging.Format
import com.juul.kable.logs.Logging.Level

class ConnectionStateReducer(val index: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (index) {
        0 -> {
            // idle state
            val state = p1 as InStateBuilderBlock<Any, Any, Any>
            val policy = ExecutionPolicy.CANCEL_PREVIOUS
            state.on<Connect>(policy, `JGOOasisConnection$1$1$1`(null))
            state.on<PairingCodeInput>(policy, `JGOOasisConnection$1$1$2`(null))
            Unit
        }
        1 -> {
            // These are the same level and format that BeaconScanner.logging applies.
            val logging = p1 as com.juul.kable.logs.Logging
            logging.level = Level.Warnings
            logging.format = Format.Multiline
            Unit
        }
        2 -> {
            p1 as Scanning
            // Both ways out of Scanning drop its extra submit parameters and keep only the reason.
            Idle(Reason.INACTIVE)
        }
        3 -> {
            p1 as Scanning
            Idle(Reason.SCAN_TIMEOUT)
        }
        4 -> {
            p1 as Connecting
            Idle(Reason.CONNECT_FAILED)
        }
        5 -> {
            val state = p1 as OasisStateProvider
            // A disconnect from either connected state is marked here as not a walkaway, while
            // index 8 marks it as one for the out-of-range case.
            Disconnecting(state.session, fromWalkaway = false)
        }
        6 -> {
            p1 as OasisStateProvider
            Idle(Reason.ENDED_REMOTELY)
        }
        7 -> {
            val state = p1 as ConnectedOutOfRange
            // Coming back into range keeps both the session and the peripheral id.
            ConnectedInRange(state.session, state.peripheralId)
        }
        8 -> {
            val state = p1 as ConnectedOutOfRange
            Disconnecting(state.session, fromWalkaway = true)
        }
        9 -> {
            p1 as Disconnecting
            Idle(Reason.DISCONNECTED)
        }
        else -> {
            p1 as Disconnecting
            Idle(Reason.DISCONNECT_FAILED)
        }
    }

}
