package com.calreren.sdk.integration.idcomply

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.ActionType
import com.calreren.sdk.actiondata.JGOActionType
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox
import com.calreren.sdk.infra.WebBridge
import com.calreren.sdk.ui.JGOCaptureOptions

/**
 * This extension augments customer box web-apps with integration with the IDComply scanner
 * SDK.
 */
public abstract class JGOIDComplyExtension : WebBridge {
    /**
     * Only the two IDComply action types get a runner; every other action type yields null from
     * this bridge.
     */
    override fun getAction(params: ActionParameters): SuspendActionRunner? = when (params.actionType) {
        ActionType.IDCOMPLY_CAPTURE_DOCUMENT -> DocumentCaptureAction(params, this)
        ActionType.IDCOMPLY_CAPTURE_SELFIE -> SelfieCaptureAction(params, this)
        else -> null
    }

    /**
     * This bridge supplies no share action, no embed and ignores web messages; it works only
     * through captureDocument and captureSelfie.
     */
    override fun getShareAction(): Function2<*, *, *>? = null

    override suspend fun getEmbed(type: JGOEmbedBox.EmbedType): Any? = null

    public override fun onWebMessage(event: Map<*, *>) {}

    /**
     * Capture an image from a document like a driver's license, passport, or other government-issued ID and return it.
     *
     * @param timeoutMs The timeout (in milliseconds) of this action.
     * @param documentSide Either 'front' or 'back', or null when not given.
     * @param options Optional properties of the capture flow
     */
    public abstract suspend fun captureDocument(
        timeoutMs: Long,
        documentSide: JGOIDComplyDocumentSide?,
        options: JGOCaptureOptions?,
    ): JGOIDComplyCaptureResult

    /**
     * Capture a selfie image and return it
     *
     * @param timeoutMs The timeout (in milliseconds) of this action.
     * @param options Optional properties of the capture flow
     */
    public abstract suspend fun captureSelfie(
        timeoutMs: Long,
        options: JGOCaptureOptions?,
    ): JGOIDComplyCaptureResult

    /**
     * An empty companion still lets extension functions be declared on
     * JGOIDComplyExtension.Companion.
     */
    public companion object
}
