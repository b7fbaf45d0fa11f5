package com.calreren.sdk.integration.virdee

import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner

/**
 * Virdee action that takes no arguments.
 *
 * @param extension The Virdee extension that performs the work.
 */
internal class VirdeeStartAction(
    private val extension: JGOVirdeeExtension,
) : SuspendActionRunner {
    /**
     * No arguments are read, so the parameters are never kept; only the extension is held.
     */
    override suspend fun run(context: JGOActionExecutionContext): Any {
        if (!extension.isReady()) {
            return extension.reportNotReady()
        }
        return extension.refreshReservations()
    }

}
