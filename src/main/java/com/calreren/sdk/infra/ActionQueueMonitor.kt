package com.calreren.sdk.infra

import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.ui.tasks.TaskExecutor
import kotlin.coroutines.cancellation.CancellationException

internal class ActionQueueMonitor(
    private val action: JGOActionExecutionContext,
    private val queue: ActionQueue,
    executor: TaskExecutor
) {
    init {
        // runs queued executions one by one and signals each waiting caller when done
        executor.launchBackgroundDefault {
            // Loops for as long as the channel yields executions. Completing after execute returns or throws
            // resumes the caller suspended in executeActionItem.
            for (execution in queue.queue) {
                try {
                    action.execute(execution.item)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // a failing action must not stop the remaining queued executions
                } finally {
                    execution.completion.complete(Unit)
                }
            }
        }
    }
}
