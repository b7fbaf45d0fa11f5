/*
 * Unlocks a device by running a new ZaploxAction7 built from this action's parameters and
 * extension.
 */
package com.calreren.sdk.integration.zaplox

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner

internal class ZaploxUnlockKeyAction(
    private val params: ActionParameters,
    private val extension: JGOZaploxExtension,
) : SuspendActionRunner {
    /**
     * Each run builds its own ZaploxAction7 and waits for it to finish.
     */
    override suspend fun run(context: JGOActionExecutionContext) {
        // The device's unlock, as ZaploxAction7 runs it.
        ZaploxAction7(params, extension).run(context)
    }
}
