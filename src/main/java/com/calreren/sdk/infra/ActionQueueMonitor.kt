package com.calreren.sdk.infra

import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.ui.tasks.TaskExecutor

internal class ActionQueueMonitor(
    private val action: JGOActionExecutionContext,
    private val queue: ActionQueue,
    executor: TaskExecutor
) {
    init {
        // runs queued executions one by one and signals each waiting caller when done
        executor.launchBackgroundDefault {
            // Loops for as long as the channel yields executions. Completing after execute returns
            // resumes the caller suspended in executeActionItem.
            for (execution in queue.queue) {
                action.execute(execution.item)
                execution.completion.complete(Unit)
            }
        }
    }
}
