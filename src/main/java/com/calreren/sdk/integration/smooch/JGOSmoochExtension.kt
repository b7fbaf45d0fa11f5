/*
 * Routes the two Smooch conversation action types to runners that wait for the shared adapterReady
 * signal before asking the subclass to show one conversation or the conversation list. The adapter
 * property is delegated to the companion, so every instance sees the same deferred. Until it is
 * completed, the waiting actions stay suspended.
 */
package com.calreren.sdk.integration.smooch

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.ActionType
import com.calreren.sdk.actiondata.JGOActionType
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox
import com.calreren.sdk.infra.WebBridge
import kotlin.reflect.KProperty
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

public abstract class JGOSmoochExtension : WebBridge {
    /**
     * Each read goes through the companion's getValue, so no per-instance state is kept.
     */
    public val adapter: Deferred<*> by Companion

    override fun onWebMessage(message: Map<*, *>) {}
    override fun getAction(params: ActionParameters): SuspendActionRunner? = when (params.actionType) {
        ActionType.SMOOCH_CONVERSATION -> SmoochConversationAction(this)
        ActionType.SMOOCH_CONVERSATION_LIST -> SmoochConversationListAction(this)
        else -> null
    }

    override suspend fun getEmbed(type: JGOEmbedBox.EmbedType): Any? = null

    override fun getShareAction(): Function2<*, *, *>? = null

    abstract fun showConversation()
    abstract fun showConversationList()

    public companion object {
        /** Completes once the Smooch SDK is set up; the conversation actions wait for it. */
        public val adapterReady: CompletableDeferred<Unit> = CompletableDeferred()

        /** The [adapter] of every Smooch extension. */
        public operator fun getValue(thisRef: JGOSmoochExtension, property: KProperty<*>): Deferred<*> = adapterReady
    }
}
