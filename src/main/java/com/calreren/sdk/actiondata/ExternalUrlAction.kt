package com.calreren.sdk.actiondata

import kotlinx.coroutines.withContext

class ExternalUrlAction(val url: String): SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        // openUrl runs on the task scheduler's dispatcher rather than the caller's context.
        withContext(context.taskScheduler.dispatcher()) {
            openUrl(url, context)
        }
    }
}
