package com.calreren.sdk.android.ui.compose

import com.calreren.sdk.assets.JGOImageFetcher
import com.calreren.sdk.box.ImageSize
import com.calreren.sdk.infra.AppDependencies

/** The natural sizes of the images that the image layers show, loaded through [fetcher]. */
internal class NaturalImageSizes(private val fetcher: JGOImageFetcher) {
    /**
     * The size of the image at [url]: the cached one, or the one recorded once the image has been
     * loaded ([vectorMode] loads it with the network cache enabled).
     */
    suspend fun preload(url: String, vectorMode: Boolean): ImageSize {
        fetcher.scene.get(url)?.let { return it }
        fetcher.preload(url, vectorMode)
        return checkNotNull(fetcher.scene.get(url)) { "no size recorded for $url" }
    }
}

/** The image sizes of the app's image fetcher. */
internal val AppDependencies.assets: NaturalImageSizes get() = NaturalImageSizes(assetPreloader.imageLoader)
