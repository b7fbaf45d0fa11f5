/*
 * Closes the extension's connection through disconnect, which waits on the same mutex as any
 * running connect.
 */
package com.calreren.sdk.integration.acres

import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner

internal class DisconnectAction(
    private val extension: JGOAcresExtension,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        this.extension.disconnect()
    }
}
