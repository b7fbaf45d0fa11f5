/*
 * Plugs SG connect actions into the web bridge: getAction maps SG_CONNECT and SG_DISCONNECT to
 * runners that call back into this extension, and returns null for every other action type.
 * Subclasses supply the connect and disconnect behaviour, while web messages are ignored and no
 * embed or share action is offered.
 */
package com.calreren.sdk.integration.sgconnect

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.ActionType
import com.calreren.sdk.actiondata.JGOActionType
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox
import com.calreren.sdk.infra.WebBridge

public abstract class JGOSGConnectExtension : WebBridge {
    override fun onWebMessage(message: Map<*, *>) {}

    override fun getAction(params: ActionParameters): SuspendActionRunner? = when (params.actionType) {
        ActionType.SG_CONNECT -> JGOADSGConnect(params, this)
        ActionType.SG_DISCONNECT -> SGDisconnectAction(this)
        else -> null
    }

    override suspend fun getEmbed(type: JGOEmbedBox.EmbedType): Any? = null

    override fun getShareAction(): Function2<*, *, *>? = null

    /** Connects to the player's session after checking the card [cardNumber] can be used. */
    public abstract suspend fun checkSuitabilityAndConnect(cardNumber: String)

    /** Ends the connection. */
    public abstract suspend fun disconnect()

    public companion object
}
