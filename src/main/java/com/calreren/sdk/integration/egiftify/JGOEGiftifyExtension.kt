/*
 * Binds the eGiftify flows to the web bridge. getAction answers only EGIFTIFY_LAUNCH_FLOW,
 * building an EGiftifyLaunchFlowAction that parses the flow name and calls back into the
 * subclass's launchFlow. Embeds, sharing and web messages give nothing, so a subclass only has to
 * implement launchFlow.
 */
package com.calreren.sdk.integration.egiftify

import com.calreren.sdk.actiondata.JGOActionType.*
import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox.EmbedType
import com.calreren.sdk.infra.WebBridge
import com.calreren.sdk.ui.JGOShareData

abstract class JGOEGiftifyExtension : WebBridge {
    companion object;

    override suspend fun getEmbed(type: EmbedType): Any? = when (type) {
        // The embed layer hosts no value, so the EGIFTIFY embed gives none.
        EmbedType.EGIFTIFY -> null
        else -> null
    }

    override fun getShareAction(): Function2<*, *, *>? = null

    override fun getAction(params: ActionParameters): SuspendActionRunner? = when (params.actionType) {
        EGIFTIFY_LAUNCH_FLOW -> EGiftifyLaunchFlowAction(params, this@JGOEGiftifyExtension)
        else -> null
    }

    override fun onWebMessage(map: Map<*, *>) {
        // no-op
    }

    /** Opens the eGiftify screen of [flow]. */
    abstract fun launchFlow(flow: `JGOEGiftifyAdapter$UIFlow`)
}
