package com.calreren.sdk.integration.smooch

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionType
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox
import com.calreren.sdk.infra.WebBridge
import kotlinx.coroutines.Deferred

public abstract class JGOSmoochExtension : WebBridge {
    public val adapter: Deferred<*> by Companion

    override fun onWebMessage(message: Map<*, *>) {}
    /**
     * Both runners wait on adapter before calling the abstract show methods.
     */
    override fun getAction(params: ActionParameters): SuspendActionRunner? = when (params.actionType) {
        JGOActionType.SMOOCH_CONVERSATION -> SmoochConversationAction(this)
        JGOActionType.SMOOCH_CONVERSATION_LIST -> SmoochConversationListAction(this)
        else -> null
    }

    override suspend fun getEmbed(type: JGOEmbedBox.EmbedType): Any? = null

    override fun getShareAction(): Function2<*, *, *>? = null

    /**
     * The action runners call these only after adapter has completed.
     */
    abstract fun showConversation()
    abstract fun showConversationList()

    public companion object
}
