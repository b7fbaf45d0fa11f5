/*
 * Turns an EGIFTIFY_LAUNCH_FLOW action into a call to launchFlow. The first parameter is read as a
 * string and matched to a UIFlow constant by name, and a missing or unmatched value is logged as
 * an error instead.
 */
package com.calreren.sdk.integration.egiftify

import values.stringOrNull
import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.util.JGOLogLevel

class EGiftifyLaunchFlowAction(
    private val params: ActionParameters,
    private val extension: JGOEGiftifyExtension,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        val flowString = params.resolveValue(0).stringOrNull()
        val flow = flowString?.let {
            try {
                // uppercase() ignores the device locale, so an input such as "abc" is looked up as
                // ABC; a name with no matching constant makes valueOf throw, which becomes null.
                `JGOEGiftifyAdapter$UIFlow`.valueOf(it.uppercase())
            } catch (e: IllegalArgumentException) {
                null
            }
        }
        // A flow the app doesn't know opens nothing.
        if (flow == null) {
            context.logger.log(JGOLogLevel.ERROR) { "EGIFTIFY_LAUNCH_FLOW: unknown flow $flowString" }
            return
        }
        extension.launchFlow(flow)
    }
}
