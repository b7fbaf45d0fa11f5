/*
 * Shows a single conversation once the Smooch adapter is ready.
 */
package com.calreren.sdk.integration.smooch

import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.util.JGOLogLevel

public class SmoochConversationAction(private val extension: JGOSmoochExtension) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        // Suspends until adapterReady completes; if it completed exceptionally, await rethrows and
        // nothing is shown.
        extension.adapter.await()
        context.logger.log(JGOLogLevel.DEBUG) { "Showing conversation" }
        extension.showConversation()
    }
}
