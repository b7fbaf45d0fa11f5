/*
 * Implements the web bridge with a no-op or null result for every member, so this extension
 * contributes no embed, share action, action runner or message handling.
 */
package com.calreren.sdk.integration.meridian

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox.EmbedType
import com.calreren.sdk.infra.WebBridge

internal abstract class JGOMeridianExtension : WebBridge {
    override suspend fun getEmbed(type: EmbedType): Any? = null
    override fun getShareAction(): Function2<*, *, *>? = null
    override fun getAction(params: ActionParameters): SuspendActionRunner? = null
    override fun onWebMessage(map: Map<*, *>) = Unit
    companion object
}
