package com.calreren.sdk.network

/**
 * Carries out a reset the server asked for: the queue's observers hear of it (the lifecycle
 * restarts the app on it).
 */
internal class ServerResetHandler(private val queue: JGONetworkQueue) {
    /** Passes the reset key to every observer of the queue. */
    fun reset(resetKey: String) {
        queue.observable.dispatch(resetKey)
    }
}

/** What a reset from the server goes through. */
internal val JGONetworkQueue.resetHandler: ServerResetHandler get() = ServerResetHandler(this)
