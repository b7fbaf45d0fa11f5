package com.calreren.sdk.ui.tasks

import kotlinx.coroutines.delay

internal suspend fun JGORootSceneRendererExecuteInBackground8(
    renderer: JGORootSceneRenderer
) {
    // Completion is reported 100 ms after this task starts; the queue resumes after that.
    delay(100)

    renderer.monitor.onRenderComplete()
    // Resume the network queue if it was paused while the scene was rendering.
    renderer.networkState.apply {
        if (paused) {
            paused = false
            processQueue()
        }
    }
}
