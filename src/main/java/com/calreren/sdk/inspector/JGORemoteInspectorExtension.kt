package com.calreren.sdk.inspector

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox
import com.calreren.sdk.infra.WebBridge
import java.util.UUID

/**
 * Every bridge and inspector hook here returns null or does nothing.
 */
public abstract class JGORemoteInspectorExtension : WebBridge, InspectorTarget {
    override fun getAction(params: ActionParameters): SuspendActionRunner? {
        return null
    }

    override fun getShareAction(): Function2<*, *, *>? {
        return null
    }

    public open suspend fun createAndEnableRemoteInspector() {
        // Each call makes a fresh random channel and secret.
        val channel = UUID.randomUUID().toString()
        val secret = UUID.randomUUID().toString()
        // no inspector connection exists to enable, so this always fails
        throw NullPointerException()
    }

    override suspend fun getEmbed(type: JGOEmbedBox.EmbedType): Any? {
        return null
    }

    override fun onWebMessage(message: Map<*, *>) {
    }

    /**
     * Connects to the remote inspector at [url], as a deep link's "inspect" parameter asks; like
     * the other hooks here, this base has no inspector to connect.
     */
    public open fun connect(url: String) {
    }

}
