package com.calreren.sdk.integration.acuant

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.ui.JGOCaptureOptions
import values.asInt

/**
 * The action to capture a document.
 */
public class CaptureDocumentAction(
    val params: ActionParameters,
    val extension: JGOAcuantExtension,
): SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext): String? {
        params.resolveValue(0).asInt()
        params.resolveValue(1).asInt()

        // Capture options are parsed starting at parameter index 2, after the two values at
        // indices 0 and 1.
        val captureOptions = JGOCaptureOptions.parse(params, 2)

        // The captured image is the action's result; null when none was taken.
        return extension.captureDocument(captureOptions)
    }
}
