package com.calreren.sdk.integration.idcomply

import com.calreren.android.ComponentHolder
import com.calreren.android.capturePhoto
import com.calreren.sdk.ui.JGOCaptureOptions
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The IDComply extension that JGOAndroidExtensions loads by this name: the web bridge of [JGOIDComplyExtension],
 * whose actions it offers to the app. IDComply's scanner isn't had here: the device's camera takes the document and
 * the selfie. A capture still open when its timeout (when above 0) runs out is cancelled.
 */
class JGOAndroidIDComplyExtension(private val context: ComponentHolder) : JGOIDComplyExtension() {
    override suspend fun captureDocument(
        timeoutMs: Long,
        documentSide: JGOIDComplyDocumentSide?,
        options: JGOCaptureOptions?,
    ): JGOIDComplyCaptureResult = capture(timeoutMs, options)

    override suspend fun captureSelfie(timeoutMs: Long, options: JGOCaptureOptions?): JGOIDComplyCaptureResult =
        capture(timeoutMs, options)

    private suspend fun capture(timeoutMs: Long, options: JGOCaptureOptions?): JGOIDComplyCaptureResult {
        val image = if (timeoutMs > 0) {
            withTimeoutOrNull(timeoutMs) { context.capturePhoto(options!!) }
        } else {
            context.capturePhoto(options!!)
        }
        return image?.let { JGOIDComplyCaptureResult.Captured(it) } ?: JGOIDComplyCaptureResult.Cancelled
    }
}
