package com.calreren.sdk.assets

import coil3.request.CachePolicy
import coil3.request.ImageRequest
import com.calreren.sdk.box.ImageSize
import com.calreren.sdk.box.ImageSizeCache
import com.calreren.sdk.network.CoilImageLoaderProvider
import com.calreren.sdk.ui.tasks.TaskExecutor
import com.calreren.sdk.util.DistinctCoroutineScope
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal class JGOImageFetcher(
    /** Size cache that receives the dimensions of each loaded image. */
    val scene: ImageSizeCache,
    executor: TaskExecutor,
    /** Provides the image loader used to perform the actual fetch. */
    val fetchDelegate: AssetCallback
) {
    /**
     * Preload jobs run in the executor's background scope, not the caller's, and are keyed by the
     * url string.
     */
    val loader = DistinctCoroutineScope(executor.getBackgroundScope())

    // Concurrent preloads of the same url share one running job.
    suspend fun preload(urlSource: String, vectorMode: Boolean) =
        loader.getOrStartAsync(urlSource) { fetch(urlSource, vectorMode) }.await()

    /**
     * Loads the image at [url] and records its size in the size cache.
     */
    private suspend fun fetch(url: String, highPriority: Boolean) {
        val load: suspend () -> ImageSize = {
            val provider = fetchDelegate as CoilImageLoaderProvider
            val imageData = suspendCancellableCoroutine { cont ->

                val priority = if (highPriority) {
                    // High-priority loads use ENABLED for the network cache policy; others use
                    // READ_ONLY.
                    CachePolicy.ENABLED
                } else {
                    CachePolicy.READ_ONLY
                }
                val request = ImageRequest.Builder(provider.appContext)
                    .data(url)
                    .size(coil3.size.Size.ORIGINAL)
                    .networkCachePolicy(priority)
                    .listener(onSuccess = { req, result ->
                        val image = result.image
                        cont.resume(ImageSize(image?.width ?: 0, image?.height ?: 0))
                    }, onError = { _, _ ->
                        // A failed load has no size; the scene is not held up by it.
                        cont.resume(ImageSize(0, 0))
                    })
                    .build()

                val disposable = provider.imageLoader.enqueue(request)
                // Cancelling the caller disposes the enqueued request.
                cont.invokeOnCancellation { disposable.dispose() }
            }

            scene.put(imageData.width, imageData.height, url)
            imageData
        }
        // Runs inline; preload returns only after the size has been stored.
        load()
    }
}
