package com.calreren.sdk.assets

import com.calreren.sdk.box.ImageSizeCache
import com.calreren.sdk.ui.tasks.TaskExecutor
import com.calreren.sdk.util.DistinctCoroutineScope

internal class JGOImageFetcher(
    val scene: ImageSizeCache,
    executor: TaskExecutor,
    val fetchDelegate: AssetCallback
) {
    /**
     * Preload jobs run in the executor's background scope, not the caller's, and are keyed by the
     * url string.
     */
    val loader = DistinctCoroutineScope(executor.backgroundScope)

    // Concurrent preloads of the same url share one running job.
    suspend fun preload(urlSource: String, vectorMode: Boolean) =
        loader.getOrStartAsync(urlSource) { fetchDelegate.fetch(urlSource, vectorMode) }.await()
}
