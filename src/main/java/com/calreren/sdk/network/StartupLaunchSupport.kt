package com.calreren.sdk.network

import app.box.layout.SceneData
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.JGOCauseType
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.infra.AppSceneStack

/** The action that shows the start scene once startup has run: see [StartSceneAction]. */
internal typealias LaunchStartSceneAction = StartSceneAction

/** What tells the startup launcher the state of the device's network. */
internal typealias NetworkStateProvider = NetworkListener

/** The network state last seen, null before the first one. */
internal val NetworkListener.status: NetworkInfo2? get() = networkService

/**
 * Shows again the scene stack the app had when it last ran: the top scene is rendered and the
 * stack replaced with scenes, as at an app launch.
 */
internal class RestoreSceneStackAction(private val scenes: List<SceneData>) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext): Any? =
        (context.resourceLoader as AppSceneStack).replaceStack(scenes, context, JGOCauseType.CT_APP_LAUNCH)

    override fun toString(): String = "restoreSceneStack"
}
