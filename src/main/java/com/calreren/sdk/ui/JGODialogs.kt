package com.calreren.sdk.ui

import com.calreren.sdk.ui.tasks.TaskExecutor
import kotlinx.coroutines.withContext

internal class JGODialogs(private val tasks: TaskExecutor) {
    @Volatile private var job: kotlinx.coroutines.CompletableDeferred<Any?> = kotlinx.coroutines.CompletableDeferred()

    /**
     * Runs the handler's block on the task dispatcher, with this instance as its scope.
     */
    suspend fun await(handler: ActionHandler) = withContext(
        context = tasks.getDispatcher(),
        block = handler.awaitBlock(
            scope = this,
        ),
    )

    /**
     * The host the handlers run against, once it has attached.
     */
    internal suspend fun actionScope(): ActionScope = job.await() as ActionScope
}
