package com.calreren.sdk.assets

import com.calreren.sdk.box.Scene
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

private const val IMAGE_TIMEOUT_MS = 600L

internal suspend fun JGOAssetPreloader.preload(scene: Scene) {
    coroutineScope {
        // Image preloading is capped, font preloading always runs to the end.
        launch { preloadAllFonts(scene) }.also { job ->
            withTimeoutOrNull(IMAGE_TIMEOUT_MS) { preloadAllImages(scene) }
            // The timeout cancels only image loading, and fonts keep loading until this join
            // completes.
            job.join()
        }
    }
}
