/*
 * Runs the selfie-capture action: parses capture options from the parameters starting at index 0,
 * has the extension capture the selfie, and returns its result unchanged.
 */
package com.calreren.sdk.integration.acuant

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.ui.JGOCaptureOptions

/**
 * The action to capture a selfie.
 */
public class CaptureSelfieAction(
    private val params: ActionParameters,
    private val extension: JGOAcuantExtension,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext): String? {
        val captureOptions = JGOCaptureOptions.parse(params, 0)

        val capturedSelfieDto: String? = extension.captureSelfie(captureOptions)
        // A null or blank result is still returned, but no captured event is reported for it.
        if (capturedSelfieDto != null && capturedSelfieDto.isNotBlank()) {
            context.reporter.reportInfo(JGOReportEventType.ACUANT_SELFIE_CAPTURED, "Captured selfie")
        }
        return capturedSelfieDto
    }
}
