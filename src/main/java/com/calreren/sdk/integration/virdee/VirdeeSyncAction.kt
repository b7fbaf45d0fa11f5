package com.calreren.sdk.integration.virdee

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import values.stringOrNull

/**
 * Virdee action that reads its properties from the first action argument.
 *
 * @property params The parameters of the action.
 * @param extension The Virdee extension that performs the work.
 */
internal class VirdeeSyncAction(
    private val params: ActionParameters,
    private val extension: JGOVirdeeExtension,
) : SuspendActionRunner {
    /**
     * The first argument carries the properties as one string; a null or blank value takes the ?:
     * branch.
     */
    override suspend fun run(context: JGOActionExecutionContext): Any {
        // takeIf turns a whitespace-only string into null, so it shares the missing-value path.
        val properties = params.resolveValue(0).stringOrNull()?.takeIf {
            it.isNotBlank()
        } ?: return extension.reportMissingParameter()

        if (!extension.isReady()) {
            return extension.reportNotReady()
        }
        return extension.refreshReservation(properties)
    }

}
