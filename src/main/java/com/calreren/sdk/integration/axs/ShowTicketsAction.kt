/*
 * Runs an AXS_SHOW_TICKETS action by logging at debug level and then calling showTickets on the
 * extension that created it; it reads no action parameters.
 */
package com.calreren.sdk.integration.axs

import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.util.JGOLogLevel

class ShowTicketsAction(
    private val extension: JGOAXSExtension
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        val logger = context.logger
        logger.log(JGOLogLevel.DEBUG) { "Showing tickets" }
        extension.showTickets()
    }
}
