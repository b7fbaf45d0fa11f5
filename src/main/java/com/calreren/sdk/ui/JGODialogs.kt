package com.calreren.sdk.ui

import com.calreren.sdk.ui.tasks.TaskExecutor
import kotlinx.coroutines.withContext

internal class JGODialogs(private val tasks: TaskExecutor) {
    @Volatile private var job: kotlinx.coroutines.CompletableDeferred<Any?> = kotlinx.coroutines.CompletableDeferred()

    /**
     * Shows the handler's dialog without waiting for it: it runs on the task dispatcher in the
     * background scope, and the caller goes on at once.
     */
    fun handle(handler: ActionHandler) {
        tasks.launchBackground {
            await(handler)
        }
    }

    /** Shows the handler's dialog, as [handle] does: the caller does not wait for it. */
    fun show(handler: ActionHandler) = handle(handler)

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
