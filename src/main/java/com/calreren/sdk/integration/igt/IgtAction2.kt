/*
 * Connects the extension using a slot configuration built from the first action parameter and a
 * timeout from the second, with calibration turned on.
 */
package com.calreren.sdk.integration.igt

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import app.keys.DurationUtils

class IgtAction2(
    val actions: ActionParameters,
    val extension: JGOIGTExtension,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        val slot = actions.getOrNull(actionIndex = 0)
        val slotConfiguration = JGOIGTExtension.fromActionData(slot)
        // Falls back to 20 when DurationUtils yields null for the second parameter.
        val timeout = DurationUtils.toIntOrNull(value = actions.getOrNull(actionIndex = 1)) ?: 20
        extension.connect(slotConfiguration, timeout, calibrate = true)
    }
}
