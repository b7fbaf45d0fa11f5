package com.calreren.sdk.actiondata

import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.ui.tasks.JGOExecutorScope
import com.calreren.sdk.util.JGOLogLevel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.cancel
import kotlin.coroutines.EmptyCoroutineContext

class LogoutAction(
    val logoutAction: ActionCauseSource
) : SuspendActionRunner {
    override suspend fun run(
        context: JGOActionExecutionContext
    ) {
        context.reporter.info(JGOReportEventType.LOGOUT, "logging out")

        val scene = logoutAction.getStyle()
        val message = logoutAction.getLabel()

        // The message is launched on the foreground scope and is not awaited, so the clearing
        // below does not wait for it.
        if (!message.isNullOrBlank()) {
            context.taskScheduler.launch(
                JGOExecutorScope.FOREGROUND,
                EmptyCoroutineContext
            ) { context.logMessage(message) }
        }

        val prefs = context.lifecycle
        // If there is no scene to show or no current dispatcher, state is hard-cleared and no
        // scene is pushed.
        if (scene == null || context.dispatcher.current() == null) {
            prefs.clearUserState(true)
        } else {
            // Monitor work is stopped before the soft clear, and server variables restart only
            // after the new scene is pushed.
            context.monitor.scope.cancel(
                CancellationException("JGOVariableMonitor.cancelRequests()")
            )
            context.monitor.cancelRequests()

            prefs.clearUserState(false)

            context.logger.log(JGOLogLevel.DEBUG) { "logged out, replacing root scene" }
            val box = logoutAction.getTargetNode()
            val causeType = logoutAction.getCauseType()
            context.appSceneStack.push(scene, context, causeType, box, 0)
            context.monitor.startAllServerVariables()
        }
    }

    override fun toString(): String = "LOGOUT>"
}
