/*
 * Gives beacon support a WebBridge whose embed, action, web-message and share hooks are fixed as
 * empty: each returns null or does nothing, and final keeps subclasses from overriding them.
 */
package com.calreren.sdk.location.beacons

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox
import com.calreren.sdk.infra.WebBridge

/** Base class for supporting beacons. */
abstract class JGOBeaconsExtension : WebBridge {

    final override suspend fun getEmbed(type: JGOEmbedBox.EmbedType): JGOEmbedBox? = null

    final override fun getAction(params: ActionParameters): SuspendActionRunner? = null

    final override fun onWebMessage(map: Map<*, *>) {
        // no-op
    }

    final override fun getShareAction(): Function2<*, *, *>? = null

    companion object
}
