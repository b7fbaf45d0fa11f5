/*
 * Navigates to the start of the app by building a list of scenes and replacing the scene stack
 * with it. The home transition always comes first; a second entry is added only when a start
 * template exists and its transition differs from home; the launcher's built start scene, if any,
 * goes last. Navigation runs inside runWithRetryPrompt.
 */
package com.calreren.sdk.network

import app.box.layout.SceneData
import app.util.ListUtils
import app.util.createTransition
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.actiondata.JGOCauseType
import com.calreren.sdk.infra.AppSceneStack

internal class StartSceneAction(private val launcher: StartupLauncher) :
    SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) = kotlin.run {
        val scenes = mutableListOf<SceneData>()
        val globalTransition = createTransition(
            launcher.startupSettings.homeTemplate,
            launcher.startupSettings.homeContent
        )
        scenes.add(globalTransition)
        val launcherTransition =
            launcher.startupSettings.startTemplate?.let {
                createTransition(
                    it,
                    launcher.startupSettings.startContent
                )
           }
        // ListUtils.isSameValue keeps a start transition equal to the home one from adding a
        // second entry.
        if (launcherTransition != null && !ListUtils.isSameValue(
                launcherTransition,
                globalTransition
            )
        ) {
            scenes.add(
                createTransition(
                    launcher.localSettings.startTemplate,
                    launcher.localSettings.startContent
                )
            )
        }
        // A null from buildStartScene adds nothing, so the list holds one to three scenes.
        launcher.buildStartScene()?.let { scenes.add(it) }
        launcher.runWithRetryPrompt { navigateToStartScene(context, scenes) }
    }

    /**
     * Replaces the scene stack with [scenes], as at an app launch: they run from the bottom (home) up, and
     * the stack holds its top first.
     */
    private suspend fun navigateToStartScene(context: JGOActionExecutionContext, scenes: List<SceneData>) =
        (context.resourceLoader as AppSceneStack).replaceStack(scenes.asReversed(), context, JGOCauseType.CT_APP_LAUNCH)

    /**
     * Name shown when the action is printed.
     */
    override fun toString(): String = "navToStartScene"
}
