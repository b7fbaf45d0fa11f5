/*
 * Runs a selfie capture through the extension and returns the captured image or null, reading the
 * timeout from parameter 0 and capture options from parameter 1 onward.
 */
package com.calreren.sdk.integration.idcomply

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.ui.JGOCaptureOptions
import values.stringOrNull

public class SelfieCaptureAction(
    private val params: ActionParameters,
    private val extension: JGOIDComplyExtension,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext): String? {
        // There is no side parameter, so options start at index 1, and a missing or unparsable
        // timeout becomes 0L.
        val result = extension.captureSelfie(
            timeoutMs = params.resolveValue(0).stringOrNull()?.toLongOrNull() ?: 0L,
            options = JGOCaptureOptions.parse(params, 1),
        )
        // A capture that ended without an image resolves the action to null.
        return when (result) {
            JGOIDComplyCaptureResult.Cancelled -> null
            is JGOIDComplyCaptureResult.Captured -> result.image
        }
    }
}
