/*
 * Web bridge that handles just one action type, OSS_LICENSES, by returning an OssLicensesAction
 * bound to the component holder; other actions, share requests and embed requests all get null.
 */
package com.calreren.app

import androidx.annotation.Keep
import com.calreren.android.ComponentHolder
import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionType
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox
import com.calreren.sdk.infra.checkMessage
import com.calreren.sdk.infra.WebBridge
import com.calreren.sdk.integration.sgconnect.SGDisconnectAction

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
internal class OssLicensesExtension(val context: ComponentHolder) : WebBridge {

    override fun getAction(params: ActionParameters): SuspendActionRunner? {
        return when (params.actionType) {
            JGOActionType.OSS_LICENSES -> OssLicensesAction(context)
            else -> null
        }
    }

    override fun getShareAction(): Function2<*, *, *>? = null
    override suspend fun getEmbed(embedType: JGOEmbedBox.EmbedType): Any? = null
    /**
     * Incoming web messages only pass through checkMessage; nothing else is done with them.
     */
    override fun onWebMessage(msg: Map<*, *>) {
        checkMessage(msg)
    }
}
