package com.calreren.sdk.actiondata

import app.box.layout.SceneDataValue
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.monitor.startAllServerVariables
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.ui.tasks.JGOExecutorScope
import com.calreren.sdk.util.JGOLogLevel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.cancel
import kotlin.coroutines.EmptyCoroutineContext

class LogoutAction(
    val logoutAction: ActionCauseSource
) : SuspendActionRunner {
    /**
     * The logout the server asks for (a forbidden answer): [logoutTemplate] holds the id of the
     * scene to show next, or null to clear all user state; no message and no source box.
     */
    constructor(logoutTemplate: ObjectWrapper<*>) : this(ServerLogoutSource(logoutTemplate.value as JGOSceneId?))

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

/**
 * The cause source of a logout from the server: its scene is the logout template, if any.
 */
private class ServerLogoutSource(private val templateId: JGOSceneId?) : ActionCauseSource {
    override fun getCauseType(): JGOCauseType = JGOCauseType.CT_SERVER

    override fun getTargetNode(): BaseBox? = null

    override fun getStyle(): SceneDataValue? = templateId?.let { SceneDataValue(it, null, null, null) }

    override fun getLabel(): String? = null
}
