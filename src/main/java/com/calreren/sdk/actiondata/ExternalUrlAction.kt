package com.calreren.sdk.actiondata

import com.calreren.sdk.Uri2
import kotlinx.coroutines.withContext

class ExternalUrlAction(val url: String): SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        // openUrl runs on the task scheduler's dispatcher rather than the caller's context.
        withContext(context.taskScheduler.dispatcher()) {
            openUrl(url, context)
        }
    }
}

/**
 * Launches url as the URL action does, with no colors or back text of its own.
 */
private suspend fun openUrl(url: String, context: JGOActionExecutionContext) =
    JGOADExternalUrl.doHttpAction(Uri2(url), context)
