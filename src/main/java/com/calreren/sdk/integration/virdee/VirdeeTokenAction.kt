package com.calreren.sdk.integration.virdee

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import values.stringOrNull

/**
 * Virdee action that reads a push token from the first action argument.
 *
 * @property params The parameters of the action.
 * @param extension The Virdee extension that performs the work.
 */
internal class VirdeeTokenAction(
    private val params: ActionParameters,
    private val extension: JGOVirdeeExtension,
) : SuspendActionRunner {
    /**
     * A null or blank first argument takes the ?: branch before any other work, so a push token is
     * never empty.
     */
    override suspend fun run(context: JGOActionExecutionContext): Any {
        // takeIf turns a whitespace-only string into null, so "  " is treated the same as a
        // missing value.
        val pushToken = params.resolveValue(0).stringOrNull()?.takeIf {
            it.isNotBlank()
        } ?: return extension.reportMissingParameter()

        if (!extension.isReady()) {
            return extension.reportNotReady()
        }
        return extension.launchKey(pushToken)
    }

}
