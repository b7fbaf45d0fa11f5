package com.calreren.sdk.network

import android.app.Application
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.disk.DiskCache
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import com.calreren.sdk.assets.AssetCallback
import okio.Path.Companion.toPath

public class CoilImageLoaderProvider(
    private val application: Application
) : AssetCallback {
    public companion object
    public val imageLoader: ImageLoader =
        ImageLoader.Builder(application)
            .diskCache(
                DiskCache.Builder()
                    .directory(application.cacheDir.resolve("image_cache").absolutePath.toPath())
                    .build()
            )
            .components {
                add(OkHttpNetworkFetcherFactory())
                add(MemoryImageFetcher.Factory())
                // Every load through this loader passes the interceptor, so decoded results of 100
                // MiB or more are rejected.
                add(BitmapSizeInterceptor)
            }
            .build()

    // The image boxes draw through Coil's singleton loader: it is this one, so what the preload loaded is drawn
    // from its caches.
    init {
        SingletonImageLoader.setSafe { imageLoader }
    }

    /** The application the loader and its requests are built with. */
    public val appContext: Application
        get() = application
}
