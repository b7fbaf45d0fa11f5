package com.calreren.sdk.box

import com.calreren.sdk.infra.DefaultImageSizeStore
import com.calreren.sdk.persistent.PersistentStore
import com.calreren.sdk.util.Marker

/**
 * The image size cache as the dependency graph builds it: the sizes kept across restarts in
 * [persistentStore], in front of them a map in memory. [urlBuilder] is taken as the graph gives it;
 * sizes are keyed by the URLs as they come.
 */
fun ImageSizeCache(urlBuilder: UrlBuilder, persistentStore: PersistentStore, marker: Marker): ImageSizeCache =
    ImageSizeCache(null, DefaultImageSizeStore(persistentStore), marker)
