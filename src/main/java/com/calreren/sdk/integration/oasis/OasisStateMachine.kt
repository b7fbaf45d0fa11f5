package com.calreren.sdk.integration.oasis

import com.freeletics.flowredux.dsl.ChangedState

/** What a handler of the Oasis connection state machine returns: the next state, or no change. */
typealias ReducerResult = ChangedState<Any>

/** The Oasis connection state machine; its handlers run with its [deps]. */
typealias OasisStateMachineFactory = OasisConnectionReducer

/** The tasks the handlers of the state machine run. */
val OasisConnectionReducer.deps: OasisTasks get() = dependencies

/** Cancels a pending connection from any state; the machine goes back to Idle. */
object PendingCancel

/** The reset action's name for [PendingCancel]. */
typealias Pending = PendingCancel

/** The action that starts connecting with a pairing code typed in by the user. */
typealias PairingCodeInput = PairWithCode

/** The extra fields the connect action submits with the pairing. */
val Connect.extras: Map<String, Any?> get() = extraSubmitParams

/** The extra fields the pairing action submits with its code. */
@Suppress("UNCHECKED_CAST")
val PairWithCode.extras: Map<String, Any?> get() = extraSubmitParams as Map<String, Any?>

/** The code the user typed in. */
val PairWithCode.pairingCode: String get() = passcode

/**
 * Leaving Idle: scan for the nearest beacon first when no [pairingCode] is known, else connect
 * with it straight away.
 */
fun Idle.toConnectingIfNeeded(pairingCode: String? = null, extras: Map<String, Any?>): OasisTag =
    if (pairingCode == null) Scanning(extras) else Connecting(pairingCode, null, extras)

/** The cancel action as the connection states register it. */
typealias BeaconDetected = PendingCancel
