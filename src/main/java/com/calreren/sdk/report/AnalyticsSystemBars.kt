package com.calreren.sdk.report

import com.calreren.sdk.actiondata.name
import com.calreren.sdk.android.ui.add
import com.calreren.sdk.infra.SceneRoot
import com.calreren.sdk.ui.JGORootSceneViewModel
import com.calreren.sdk.ui.JGOSplash
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Follows the system bars of what the root shows (the splash, then each root scene) and keeps
 * the latest pair, status bar first, on the [reporter]; each root scene shown is queued on it as a
 * screen view under the scene's name and id. Collects until cancelled.
 */
internal class `JGOAnalyticsEvents$2`(
    private val sceneRoot: SceneRoot,
    private val reporter: AnalyticsReporter,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sceneRoot.systemBarConfigFlow.collect { config ->
            reporter.lastSystemBarUpdate = when (config) {
                is JGOSplash -> config.statusBarTheme to config.navigationBarTheme
                is JGORootSceneViewModel -> {
                    sceneRoot.currentScene()?.let { reporter.queue.add(ScreenView(it.name, it.templateId.value)) }
                    config.statusBarTheme to config.navigationBarTheme
                }
                else -> return@collect
            }
        }
    }
}
