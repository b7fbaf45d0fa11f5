/*
 * Opens the extension's connection with an empty request, so this action only connects and sends
 * no card data.
 */
package com.calreren.sdk.integration.acres

import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner

internal class ConnectAction(
    private val extension: JGOAcresExtension,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        // Nothing to send once connected.
        val request: () -> Unit = {}
        this.extension.connect(request)
    }
}
