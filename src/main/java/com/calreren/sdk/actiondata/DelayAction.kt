package com.calreren.sdk.actiondata

import kotlinx.coroutines.launch

class DelayAction(internal val params: ActionParameters) : SuspendActionRunner {
    /**
     * launch returns at once; run does not wait for perform, which runs in taskScheduler.scope.
     */
    override suspend fun run(context: JGOActionExecutionContext): Any? = context.run()

    @JvmName("runInContext")
    private suspend fun JGOActionExecutionContext.run() = taskScheduler.scope.launch {
        performDelay()
    }

    override fun toString() = "DELAY"
}
