/*
 * Opens settings by passing the primary result value to the context's settings launcher, then
 * returns Unit.
 */
package com.calreren.sdk.actiondata

import com.calreren.sdk.JGOSDKResultValue

internal class JGOADOpenSettings : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext): Any {
        context.settingsLauncher.launch(JGOSDKResultValue.primary)
        return Unit
    }

    override fun toString(): String = "OPEN_SETTINGS"
}
