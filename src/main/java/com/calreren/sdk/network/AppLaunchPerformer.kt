/*
 * Replaces the scene history with a fixed list of action data when run as a suspending action,
 * marking the change as caused by an app launch.
 */
package com.calreren.sdk.network

import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.JGOCauseType
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.infra.AppSceneStack
import com.calreren.sdk.infra.historyState
import app.box.layout.SceneDataValue as JGOActionData

internal class AppLaunchPerformer(private val actions: ArrayList<JGOActionData>) : SuspendActionRunner {
    /**
     * The cast throws ClassCastException if the context's history state is not an AppSceneStack.
     */
    override suspend fun run(context: JGOActionExecutionContext) {
        (context.historyState as AppSceneStack).replaceStack(
            actions,
            context,
            cause = JGOCauseType.CT_APP_LAUNCH
        )
    }
}
