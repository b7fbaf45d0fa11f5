package com.calreren.sdk.box

/**
 * An image source that has a picture to show, at url. An image box resolves its source to one of
 * these; path and source name the same location for the natural-size lookup and as the key that
 * restarts it.
 */
data class ImageLoaded(val url: String) : BoxBase() {
    val path: String get() = url
    val source: String get() = url

    /** The picture the zoomable image box hands to its zoomable image: the url. */
    val image: String get() = url
}
