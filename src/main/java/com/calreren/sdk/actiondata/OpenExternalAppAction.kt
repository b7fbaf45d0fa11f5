/*
 * Launches an external app URI built from five resolved parameters: the URI, a fallback URL,
 * toolbar and foreground colors, and back-button text. Each early exit and the launch itself are
 * reported as HTTP events. If the settings launcher reports failure, a URI derived from the first
 * one with the fallback URL is handed to JGOADExternalUrl.doHttpAction.
 */
package com.calreren.sdk.actiondata

import values.asHexColor
import values.asString
import com.calreren.sdk.Uri2
import com.calreren.sdk.report.JGOReportEventType

internal class OpenExternalAppAction(val params: ActionParameters) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        val uriString = params.resolveEnum(ExternalAppParameters.URI).asString()
        val fallbackUrl = params.resolveEnum(ExternalAppParameters.FALLBACK_URL).asString()
        val toolbarColor = params.resolveEnum(ExternalAppParameters.TOOLBAR_COLOR).asHexColor()
        val foregroundColor = params.resolveEnum(ExternalAppParameters.FOREGROUND_COLOR).asHexColor()
        val backButtonText = params.resolveEnum(ExternalAppParameters.BACK_BUTTON_TEXT).asString()

        // Only null or empty stops here, so a whitespace-only string such as " " still goes on to
        // a launch attempt.
        if (uriString.isNullOrEmpty()) {
            context.reporter.report(JGOReportEventType.HTTP, "URL is blank")
            return
        }

        val uri = Uri2(uriString, toolbarColor, foregroundColor, backButtonText)

        context.reporter.reportWithData(JGOReportEventType.HTTP, "launch uri", hashMapOf("url" to uriString))
        val success = context.settingsLauncher.launchIfPossible(uri)
        if (!success) {
            // The fallback is stricter: null, empty or whitespace-only all end the action with a
            // report.
            if (fallbackUrl.isNullOrBlank()) {
                context.reporter.report(JGOReportEventType.HTTP, "Fallback URL is invalid")
                return
            }
            // This is reached only after a failed launch, and the primary URI is not attempted
            // again.
            val fallbackUri = uri.withUri(fallbackUrl)
            JGOADExternalUrl.doHttpAction(fallbackUri, context)
        }
    }

    override fun toString() = "OPEN_APP"
}
