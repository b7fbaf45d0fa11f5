/*
 * Connects the AXS ticket screen to the web bridge: getAction turns an AXS_SHOW_TICKETS action
 * into a ShowTicketsAction that calls the subclass's showTickets, while every other action type,
 * embed, share and web message yields null or nothing.
 */
package com.calreren.sdk.integration.axs

import com.calreren.sdk.actiondata.JGOActionType.*
import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox.EmbedType
import com.calreren.sdk.infra.WebBridge
import com.calreren.sdk.ui.JGOShareData

abstract class JGOAXSExtension : WebBridge {
    companion object;

    override suspend fun getEmbed(type: EmbedType): Any? = null
    override fun getShareAction(): Function2<*, *, *>? = null

    override fun getAction(params: ActionParameters): SuspendActionRunner? = when (params.actionType) {
        AXS_SHOW_TICKETS -> ShowTicketsAction(this@JGOAXSExtension)
        else -> null
    }

    override fun onWebMessage(map: Map<*, *>) {
        // no-op
    }

    /** Shows the guest's AXS tickets. */
    abstract fun showTickets()
}
