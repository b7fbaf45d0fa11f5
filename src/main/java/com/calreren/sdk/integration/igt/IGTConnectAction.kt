/*
 * Connects the extension to the slot parsed from parameter 0, using connect's defaults of a
 * 20-second timeout and no calibration.
 */
package com.calreren.sdk.integration.igt

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner

internal class IGTConnectAction(
    val params: ActionParameters,
    val extension: JGOIGTExtension
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        val slot = JGOIGTExtension.fromActionData(params.resolveValue(0))
        extension.connect(slot)
    }
}
