package com.calreren.sdk.integration.mts

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox.EmbedType
import com.calreren.sdk.infra.WebBridge
import com.calreren.sdk.integration.igt.IgtActionWrapper

/**
 * Platform actual: each actual member must keep the signature of its expected declaration.
 */
internal actual abstract class JGOMTSExtension : WebBridge {
    enum class SlotConnectionState {
        WRITING_CARD_DATA,
        CONNECTED,
        ERROR,
    }

    actual override suspend fun getEmbed(type: EmbedType): Any? = null
    actual override fun getShareAction(): Function2<*, *, *>? = null
    /**
     * MTS_CONNECT and IGT_MERIDIAN map to runners; any other action type yields null. The IGT
     * wrapper takes the extension first.
     */
    actual override fun getAction(params: ActionParameters): SuspendActionRunner? =
        when (params.actionType) {
            MTS_CONNECT -> MtsConnectAction(params, this)
            IGT_MERIDIAN -> IgtActionWrapper(this, params)
            else -> null
        }

    actual override fun onWebMessage(map: Map<Any?, Any>) = Unit
    actual companion object
}
