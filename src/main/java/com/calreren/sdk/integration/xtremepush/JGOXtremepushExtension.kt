package com.calreren.sdk.integration.xtremepush

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox.EmbedType
import com.calreren.sdk.infra.WebBridge

/**
 * Web bridge for the Xtremepush integration. It extends [WebBridge] but provides
 * no actions, no embeds and no share action.
 */
abstract class JGOXtremepushExtension : WebBridge {
    /**
     * An empty companion object still lets extension members be attached to the class name
     * elsewhere.
     */
    companion object {}

    /**
     * Returns null for every action type, so no Xtremepush action can resolve here.
     */
    override fun getAction(params: ActionParameters): SuspendActionRunner? = null

    /**
     * Incoming web messages are ignored.
     */
    override fun onWebMessage(data: Map<*, *>) { }

    override suspend fun getEmbed(type: EmbedType): Any? = null

    override fun getShareAction(): Function2<*, *, *>? = null
}
