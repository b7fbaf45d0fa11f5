/*
 * Takes no arguments and asks the extension to stop an unlock that is still in progress.
 */
package com.calreren.sdk.integration.zaplox

import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner

internal class ZaploxStopUnlockAction(
    private val extension: JGOZaploxExtension,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        extension.stopUnlock()
    }
}
