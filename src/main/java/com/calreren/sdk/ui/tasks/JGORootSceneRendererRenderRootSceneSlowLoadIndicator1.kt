package com.calreren.sdk.ui.tasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay

internal suspend fun JGORootSceneRendererRenderRootSceneSlowLoadIndicator1(
    renderer: JGORootSceneRenderer,
    scope: CoroutineScope
) {
    // If cancelled within one second, the indicator is never shown.
    delay(1000)

    // Keep the indicator shown until this coroutine is cancelled.
    val subscription = renderer.renderer.showLoadingIndicator("")
    // finally releases the indicator when the wait ends in cancellation.
    try {
        awaitCancellation()
    } finally {
        subscription.cancel()
    }
}
