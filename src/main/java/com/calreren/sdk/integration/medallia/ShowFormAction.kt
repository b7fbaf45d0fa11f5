/*
 * Runs the MEDALLIA_SHOW_FORM action by reading a survey id from the first parameter and passing
 * it to the owning extension's showForm.
 */
package com.calreren.sdk.integration.medallia

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.infra.JGOLogger
import values.asStringOrNull

internal class ShowFormAction(
    private val params: ActionParameters,
    @Suppress("UNUSED") private val extension: JGOMedalliaExtension,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        // A resolved value that is not a string, or is null, gives null here.
        val surveyId = params.resolveValue(0).asStringOrNull()
        // Without an id, showForm is never called; a log line is the only trace of the failure.
        if (surveyId == null) {
            JGOLogger.log(null, "JGOMedalliaExtension") { "MEDALLIA_SHOW_FORM: missing survey id" }
            return
        }
        JGOLogger.log(null, "JGOMedalliaExtension") { "MEDALLIA_SHOW_FORM($surveyId)" }
        extension.showForm(surveyId)
    }
}
