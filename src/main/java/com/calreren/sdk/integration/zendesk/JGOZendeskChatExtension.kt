/*
 * Routes only the ZENDESK_SHOW_CHAT action to a ZendeskShowChatAction built from this extension
 * and the action parameters, and returns null for every other action type. It offers no embed or
 * share action and ignores web messages, so a subclass only has to supply showChat.
 */
package com.calreren.sdk.integration.zendesk

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionType
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox.EmbedType
import com.calreren.sdk.infra.WebBridge

/**
 * Extension that handles the Zendesk show-chat action.
 */
abstract class JGOZendeskChatExtension : WebBridge {
    companion object;

    override suspend fun getEmbed(type: EmbedType) = null
    override fun getAction(params: ActionParameters): SuspendActionRunner? = when (params.actionType) {
        JGOActionType.ZENDESK_SHOW_CHAT -> ZendeskShowChatAction(this, params)
        else -> null
    }
    override fun getShareAction(): Function2<*, *, *>? = null
    override fun onWebMessage(map: Map<*, *>) {}

    /** Opens the chat with the property's support. */
    abstract fun showChat()
}
