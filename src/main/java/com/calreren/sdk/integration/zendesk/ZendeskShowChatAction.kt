package com.calreren.sdk.integration.zendesk

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner

/**
 * Opens the Zendesk chat; the action reads no parameters.
 */
internal class ZendeskShowChatAction(
    private val extension: JGOZendeskChatExtension,
    private val params: ActionParameters,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        extension.showChat()
    }
}
