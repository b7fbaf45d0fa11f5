/*
 * Gives scan actions a shared way to run a follow-up action with the scan text. The tokens after
 * the first matchIndex are copied, and every string token equal to scanPattern, ignoring case, is
 * replaced with the result. The new action is then sent to the event bus with the caller's box,
 * cause type and locals.
 */
package com.calreren.sdk.actiondata

import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.util.JGOLogLevel
import app.serialization.ActionModel

abstract class ScanResultAction(private val params: ActionParameters) : SuspendActionRunner {
    suspend fun performWithScanResult(
        context: JGOActionExecutionContext,
        result: String?
    ) {
        // A null result only logs at debug level, and no action is dispatched.
        if (result == null) return context.logger.log(JGOLogLevel.DEBUG) { "Failed to invoke action, result was null" }
        context.reporter.info(JGOReportEventType.SCAN, "scanResult= $result")
        val eventParams = params.model.tokens
            .drop(matchIndex)
            .mapNotNull {
                when {
                    it is String && it.equals(scanPattern, ignoreCase = true) -> result
                    else -> it
                }
            }
        ActionParameters.createParameters(
            sourceBox = params.box,
            model = ActionModel(eventParams),
            causeType = params.causeType
        )?.let {
            context.logger.log(JGOLogLevel.DEBUG) { "Invoking action with scan result" }
            context.eventBus(it.withLocals(params.locals))
        }
    }

    abstract val scanPattern: String
    abstract val matchIndex: Int // number of leading model tokens skipped before the inner action
}
