package com.calreren.sdk.ui.tasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.yield

internal suspend fun JGORootSceneRendererRenderRootSceneSlowLoadIndicator1(
    renderer: JGORootSceneRenderer,
    scope: CoroutineScope
) {
    // If cancelled within one second, the indicator is never shown.
    delay(1000)

    // Keep the indicator shown until this coroutine is cancelled.
    val subscription = renderer.renderer.showLoadingIndicator("")
    // finally releases the indicator even when yield throws on cancellation.
    try {
        while (scope.isActive) {
            yield()
        }
    } finally {
        subscription.cancel()
    }
}
