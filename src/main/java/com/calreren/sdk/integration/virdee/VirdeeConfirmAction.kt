package com.calreren.sdk.integration.virdee

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import values.stringOrNull

/**
 * Virdee action that reads a job id from the first action argument.
 *
 * @property params The parameters of the action.
 * @param extension The Virdee extension that performs the work.
 */
internal class VirdeeConfirmAction(
    private val params: ActionParameters,
    private val extension: JGOVirdeeExtension,
) : SuspendActionRunner {
    /**
     * The job id must be read and checked before any other step, so a null or blank id goes to the
     * ?: branch.
     */
    override suspend fun run(context: JGOActionExecutionContext): Any {
        // takeIf maps a blank string to null, so "" and " " act like a missing argument.
        val jobId = params.resolveValue(0).stringOrNull()?.takeIf {
            it.isNotBlank()
        } ?: return extension.reportMissingParameter()

        if (!extension.isReady()) {
            return extension.reportNotReady()
        }
        return extension.launchFolio(jobId)
    }

}
