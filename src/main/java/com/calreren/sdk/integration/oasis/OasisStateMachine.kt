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
