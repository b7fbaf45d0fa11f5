/*
 * Combines several WebBridge instances into one: lookups return the first non-null answer in list
 * order, and web messages go to every bridge.
 */
package com.calreren.sdk.infra

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox

public open class JGOAggregateExtension(
    val extensions: List<WebBridge>
): WebBridge {
    override fun getAction(params: ActionParameters): SuspendActionRunner? {
        // Earlier bridges take priority and later ones are not queried after a match; an empty
        // list yields null.
        for (ext in extensions) {
            val action = ext.getAction(params)
            if (action != null) return action
        }
        return null
    }

    override suspend fun getEmbed(type: JGOEmbedBox.EmbedType): Any? =
        extensions.firstNotNullOfOrNull { it.getEmbed(type) }

    override fun getShareAction(): Function2<*, *, *>? {
        return extensions.firstNotNullOfOrNull { it.getShareAction() }
    }

    override fun onWebMessage(webMessageData: Map<*, *>) {
        // Each bridge receives the message in list order.
        extensions.forEach { it.onWebMessage(webMessageData) }
    }
}
