package com.calreren.sdk.box

import com.calreren.sdk.infra.DefaultImageSizeStore
import com.calreren.sdk.persistent.PersistentStore
import com.calreren.sdk.util.Marker

/**
 * The image size cache as the dependency graph builds it: the sizes kept across restarts in
 * [persistentStore], in front of them a map in memory; sizes are keyed by the URLs that [urlBuilder]
 * resolves the image sources to.
 */
fun ImageSizeCache(urlBuilder: UrlBuilder, persistentStore: PersistentStore, marker: Marker): ImageSizeCache =
    ImageSizeCache(null, DefaultImageSizeStore(persistentStore), marker).apply { parent = urlBuilder }

/** The key the size of the image at [url] is kept under: the URL as resolved for loading. */
fun UrlBuilder.keyFor(url: String): String = encodeUrl(url)
