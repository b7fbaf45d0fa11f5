/*
 * Warms caches for a scene by collecting image URLs and font descriptors from every BaseBox
 * descendant of the scene's node. It fetches the two sets in parallel. Images go through the
 * shared JGOImageFetcher, which records each size in the ImageSizeCache, and fonts go to the font
 * loader. Each fetch runs as an async job on the executor's background scope. Cancellation is
 * swallowed because preloading is best-effort.
 */
package com.calreren.sdk.assets

import com.calreren.android.EmptyHolder
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.ImageSizeCache
import com.calreren.sdk.box.Scene
import com.calreren.sdk.box.keyFor
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.ui.compose.AbstractFontLoader
import com.calreren.sdk.ui.compose.JGOComposeFontLoader
import com.calreren.sdk.ui.tasks.TaskExecutor
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal class JGOAssetPreloader(
        private val imageFetcher: JGOImageFetcher,
        private val scope: TaskExecutor,
        val infra: JGOLogger,
        private val composeContext: AbstractFontLoader,
        val fontRegistry: ImageSizeCache,
        private val androidBridge: EmptyHolder
) {
    /** The fetcher that loads the scenes' images and records their sizes. */
    internal val imageLoader: JGOImageFetcher get() = imageFetcher

    /**
     * Returns only after both preloads finish, since coroutineScope waits for its children. A
     * non-cancellation failure in either child cancels the other.
     */
    suspend fun preload(scene: Scene) {
        coroutineScope {
            launch { preloadAllImages(scene) }
            launch { preloadAllFonts(scene) }
        }
    }

    private suspend fun preloadAllImages(scene: Scene) {
        val urls =
                scene.node
                        .descendants
                        .filterIsInstance<BaseBox>()
                        .mapNotNull { box -> box.imageUrl }
                        .distinct()
                        // Skip images whose size is already cached.
                        .filterNot { url ->
                            url.isNotBlank() && fontRegistry.get(fontRegistry.parent.keyFor(url)) != null
                        }
                        .toList()
        if (urls.isEmpty()) return
        // The jobs run on the background scope, not in this coroutine, so cancelling the caller
        // stops only the waiting and not the fetches themselves.
        try {
            urls
                    .map { url -> scope.getBackgroundScope().async { imageFetcher.preload(url, false) } }
                    .toList()
                    .awaitAll()
        } catch (e: CancellationException) {
            // preload cancelled; silently ignore as it's best-effort
        }
    }

    private suspend fun preloadAllFonts(scene: Scene) {
        val fonts =
                scene.node
                        .descendants
                        .filterIsInstance<BaseBox>()
                        .flatMap { box -> sequence { yieldAll(box.fontDescriptors) } }
                        .distinct()
                        .toSet()
        if (fonts.isEmpty()) return
        try {
            fonts
                    .filter { it.family.lowercase() !in GENERIC_FAMILIES }
                    .map { descriptor -> scope.getBackgroundScope().async { composeContext.preloadFont(descriptor) } }
                    .toList()
                    .awaitAll()
        } catch (e: CancellationException) {
            // preload cancelled; silently ignore as it's best-effort
        }
    }

    companion object {
        /**
         * These entries must stay lowercase, because the family is lowercased before it is looked
         * up here.
         */
        val GENERIC_FAMILIES = setOf(
                "sans",
                "sans-serif",
                "serif",
                "monospace",
                "cursive",
                "fantasy"
        )
    }
}
