/*
 * Base for analytics bridges that take no part in web traffic: the four bridge hooks declared here
 * do nothing or return null, and being final, subclasses cannot change them.
 */
package com.calreren.sdk.report

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox.EmbedType
import com.calreren.sdk.infra.WebBridge

abstract class JGOAnalyticsExtension : WebBridge {
    final override fun onWebMessage(map: Map<*, *>) {}
    final override fun getAction(params: ActionParameters): SuspendActionRunner? = null
    final override fun getShareAction(): Function2<*, *, *>? = null
    final override suspend fun getEmbed(type: EmbedType): Any? = null
}
