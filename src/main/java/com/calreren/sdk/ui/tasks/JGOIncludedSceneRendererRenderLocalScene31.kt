package com.calreren.sdk.ui.tasks

import kotlinx.coroutines.delay

internal suspend fun JGOIncludedSceneRendererRenderLocalScene31(
    navigator: JGOIncludedSceneRenderer
) {
    // Completion is reported 100 ms after this task starts, never sooner.
    delay(100)
    navigator.monitor.onRenderComplete()
    // Resume the network queue if it was paused while the scene was rendering.
    navigator.network.apply {
        if (paused) {
            paused = false
            processQueue()
        }
    }
}
