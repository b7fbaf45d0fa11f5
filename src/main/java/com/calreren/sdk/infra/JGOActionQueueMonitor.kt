/*
 * A global coroutine, started on construction, reads the queue's channel. It runs each action
 * through the execution context and then completes that action's deferred, so the waiting sender
 * resumes. The loop ends only when the channel closes.
 */
package com.calreren.sdk.infra

import com.calreren.sdk.actiondata.JGOActionExecutionContext
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class JGOActionQueueMonitor(
    private val action: JGOActionExecutionContext,
    private val queue: JGOActionQueue,
) {
    init {
        @OptIn(DelicateCoroutinesApi::class)
        GlobalScope.launch {
            for (execution in queue.channel) {
                action.executeActionItem(execution.action)
                execution.completion.complete(Unit)
            }
        }
    }
}
