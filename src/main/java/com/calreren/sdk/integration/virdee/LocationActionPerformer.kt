/*
 * Looks up a location for the credentials id given as the first action parameter and hands any
 * match to the extension to present. A blank id is reported as a missing parameter, and an
 * extension that is not ready is reported as not ready.
 */
package com.calreren.sdk.integration.virdee

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import values.stringValueOrNull

internal class LocationActionPerformer(
    private val actionData: ActionParameters,
    private val extension: JGOVirdeeExtension,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        val credentialsId: String = stringValueOrNull(actionData.resolveValue(0))?.takeUnless { it.isBlank() } ?: return extension.reportMissingParameter()
        // The id is validated first, so when both problems occur only the missing-parameter report
        // is made.
        if (!extension.isReady()) {
            return extension.reportNotReady()
        }
        // Nothing more to do when no location is found.
        val location = extension.findLocation(credentialsId) ?: return
        extension.presentLocation(location)
    }
}
