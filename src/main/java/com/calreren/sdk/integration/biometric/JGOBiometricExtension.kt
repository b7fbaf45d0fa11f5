package com.calreren.sdk.integration.biometric

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox.EmbedType
import com.calreren.sdk.infra.WebBridge
import com.calreren.sdk.ui.JGOShareData

/**
 * Bridge with no embed and no share action, which ignores web messages.
 */
abstract class JGOBiometricExtension : WebBridge {
    companion object;

    override fun getAction(params: ActionParameters): SuspendActionRunner? = TODO()

    override suspend fun getEmbed(type: EmbedType): Any? = null
    override fun getShareAction(): Function2<*, *, *>? = null
    override fun onWebMessage(map: Map<*, *>) {
    }
}
