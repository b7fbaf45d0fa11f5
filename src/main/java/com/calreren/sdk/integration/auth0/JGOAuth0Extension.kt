package com.calreren.sdk.integration.auth0

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionType
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox
import com.calreren.sdk.infra.WebBridge as WebMessageSink

/**
 * Enables login through Auth0.
 */
public abstract class JGOAuth0Extension : WebMessageSink {

    public companion object;

    /**
     * There is no share action or embed, and web messages are ignored.
     */
    override fun getShareAction(): Function2<*, *, *>? = null
    override suspend fun getEmbed(type: JGOEmbedBox.EmbedType): Any? = null
    override fun onWebMessage(message: Map<*, *>) {}

    /**
     * Only AUTH0_LOGIN produces a runner. Every other action type returns null.
     */
    override fun getAction(params: ActionParameters): SuspendActionRunner? = when (params.actionType) {
        JGOActionType.AUTH0_LOGIN -> Auth0LoginAction(params, this)
        else -> null
    }

    /**
     * Logs in with [scopes] and gives the credentials Auth0 returns; a cancelled or failed login throws.
     */
    public abstract suspend fun login(scopes: List<String>): JGOAuth0Credentials

}
