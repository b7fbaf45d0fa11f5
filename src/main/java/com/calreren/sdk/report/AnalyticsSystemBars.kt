package com.calreren.sdk.report

import com.calreren.sdk.infra.SceneRoot
import com.calreren.sdk.ui.JGORootSceneViewModel
import com.calreren.sdk.ui.JGOSplash
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Follows the system bars of what the root shows (the splash, then each root scene) and keeps
 * the latest pair, status bar first, on the [reporter]. Collects until cancelled.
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
                is JGORootSceneViewModel -> config.statusBarTheme to config.navigationBarTheme
                else -> return@collect
            }
        }
    }
}
