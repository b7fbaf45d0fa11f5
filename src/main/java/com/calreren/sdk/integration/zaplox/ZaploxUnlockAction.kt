package com.calreren.sdk.integration.zaplox

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner

internal class ZaploxUnlockAction(
    private val params: ActionParameters,
    private val extension: JGOZaploxExtension,
) : SuspendActionRunner {
    /**
     * Declares no return type, so run returns Unit, unlike the Virdee actions.
     */
    override suspend fun run(context: JGOActionExecutionContext) {
        // The room's unlock, as ZaploxAction6 runs it: the serial, then foreground access.
        ZaploxAction6(params, extension).run(context)
    }
}
