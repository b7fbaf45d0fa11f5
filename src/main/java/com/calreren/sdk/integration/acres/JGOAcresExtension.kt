/*
 * Base bridge for the integration: it maps action types to runner objects and routes their
 * connection work through a single mutex. Subclasses supply opening, closing and card-in sending.
 * Because connect and disconnect hold the lock around these, only one open or close runs at a
 * time.
 */
package com.calreren.sdk.integration.acres

import com.calreren.sdk.actiondata.JGOActionType.*
import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox
import com.calreren.sdk.infra.WebBridge
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal abstract class JGOAcresExtension : WebBridge {
    companion object;

    // Keeps connects and disconnects from overlapping.
    private val mutex = Mutex()

    protected abstract suspend fun openConnection(request: () -> Unit)

    protected abstract suspend fun closeConnection()

    internal abstract fun sendCardIn(uid: String, track: JGOAcresCardTrack)

    /**
     * Builds a new runner on each call and returns null for every other action type.
     */
    override fun getAction(params: ActionParameters): SuspendActionRunner? = when (params.actionType) {
        ACRES_CONNECT -> ConnectAction(this)
        ACRES_DISCONNECT -> DisconnectAction(this)
        ACRES_CARD_IN -> CardInAction(params, this)
        else -> null
    }

    /**
     * No embed or share action is offered, so both return null.
     */
    override suspend fun getEmbed(type: JGOEmbedBox.EmbedType): Any? = null

    override fun getShareAction(): Function2<*, *, *>? = null

    override fun onWebMessage(obj: Map<*, *>) {
    }

    /**
     * The mutex is not reentrant, so calling connect or disconnect from inside openConnection or
     * the request would suspend forever.
     */
    internal suspend fun connect(request: () -> Unit) {
        mutex.withLock {
            openConnection(request)
        }
    }

    internal suspend fun disconnect() {
        mutex.withLock {
            closeConnection()
        }
    }
}
