package com.calreren.sdk.integration.acuant

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionType
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox
import com.calreren.sdk.ui.JGOCaptureOptions
import com.calreren.sdk.infra.WebBridge as WebMessageSink

/**
 * Integration with acuant
 */
public abstract class JGOAcuantExtension : WebMessageSink {

    public companion object;

    /**
     * Share, embed and web messages are not supported. These return null or ignore the message.
     */
    override fun getShareAction(): Function2<*, *, *>? = null
    override suspend fun getEmbed(type: JGOEmbedBox.EmbedType): Any? = null
    override fun onWebMessage(message: Map<*, *>) {}

    /**
     * Only the two capture action types produce a runner. Any other action type gets null, so the
     * caller must handle null.
     */
    override fun getAction(params: ActionParameters): SuspendActionRunner? = when (params.actionType) {
        JGOActionType.ACUANT_CAPTURE_DOCUMENT -> CaptureDocumentAction(params, this)
        JGOActionType.ACUANT_CAPTURE_SELFIE -> CaptureSelfieAction(params, this)
        else -> null
    }

    /**
     * Captures a document's image with the capture [options]; null when none was taken.
     */
    public abstract suspend fun captureDocument(options: JGOCaptureOptions): String?

    /**
     * Captures a selfie with the capture [options]; null when none was taken.
     */
    public abstract suspend fun captureSelfie(options: JGOCaptureOptions): String?

}
