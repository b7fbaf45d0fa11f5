/*
 * Takes a first and last name from the action's first two parameters and passes them to the
 * extension to store, but only when both are non-blank and the extension reports it is ready.
 */
package com.calreren.sdk.integration.virdee

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import values.stringValueOrNull

internal class CredentialsActionPerformer(
    private val actionData: ActionParameters,
    private val extension: JGOVirdeeExtension,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        // A null or blank name ends the run with a missing-parameter report, and this happens
        // before readiness is checked.
        val firstName: String = stringValueOrNull(actionData.resolveValue(0))?.takeUnless { it.isBlank() } ?: return extension.reportMissingParameter()
        val lastName: String = stringValueOrNull(actionData.resolveValue(1))?.takeUnless { it.isBlank() } ?: return extension.reportMissingParameter()
        if (!extension.isReady()) {
            return extension.reportNotReady()
        }
        extension.storeCredentials(firstName, lastName)
    }
}
