package com.calreren.sdk.integration.idscan

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionType
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox
import com.calreren.sdk.infra.WebBridge

abstract class JGOIDScanExtension : WebBridge {
    companion object;

    /**
     * Incoming web messages are ignored.
     */
    override fun onWebMessage(map: Map<*, *>) {
    }

    /**
     * Only IDSCAN actions get a runner; every other action type returns null.
     */
    override fun getAction(params: ActionParameters): SuspendActionRunner? = when (params.actionType) {
        JGOActionType.IDSCAN -> JGOIDScanAction(params, this)
        else -> null
    }

    override fun getShareAction(): Function2<*, *, *>? = null

    override suspend fun getEmbed(embedType: JGOEmbedBox.EmbedType): Any? = null

    /**
     * Takes the image of one [step] of a scan from [source] (the camera or an upload); null when none was taken.
     */
    abstract suspend fun captureImage(step: JGOIDScanStepType, source: JGOIDScanImageSource): String?
}
