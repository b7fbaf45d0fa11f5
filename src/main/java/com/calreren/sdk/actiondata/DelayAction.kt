package com.calreren.sdk.actiondata

import kotlinx.coroutines.async

class DelayAction(internal val params: ActionParameters) : SuspendActionRunner {
    /**
     * async returns at once; run does not wait for perform, which runs in taskScheduler.scope. Its
     * Deferred is the result that INVOKE_ACTIONS awaits before the actions after it.
     */
    override suspend fun run(context: JGOActionExecutionContext): Any? = context.run()

    @JvmName("runInContext")
    private suspend fun JGOActionExecutionContext.run() = taskScheduler.scope.async {
        performDelay()
    }

    override fun toString() = "DELAY"
}
