/*
 * When run, this action swaps the whole scene stack for a single transition built from the stored
 * home template and content. It returns whatever replaceStack returns.
 */
package com.calreren.sdk.infra

import app.util.createTransition
import app.util.ListUtils
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.JGOCauseType
import com.calreren.sdk.actiondata.SuspendActionRunner

class HomeTimeoutAction(private val state: JGOHomeSceneTimeout) : SuspendActionRunner {
    override suspend fun run(actionContext: JGOActionExecutionContext): Any? {
        val lifecycle = state.lifecycle as AppSceneStack
        val settings = state.persistentStore
        // Replace the scene stack with the home scene
        val newScene = createTransition(
            scene = settings.homeTemplate!!,
            content = settings.homeContent,
        )
        return lifecycle.replaceStack(ListUtils.wrapList(newScene), actionContext, JGOCauseType.CT_URL_SCHEME)
    }
}
