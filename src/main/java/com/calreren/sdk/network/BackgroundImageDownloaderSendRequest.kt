package com.calreren.sdk.network

/**
 * Downloads the image and calls [onDownloadFinished] on completion.
 */
internal suspend fun BackgroundImageDownloader.sendRequestIfNeeded(absoluteUrl: String, url: String) {
    // Preload failures are not rethrown. Callers learn only that the URL finished, through
    // onDownloadFinished.
    try {
        assets.preload(path = absoluteUrl, cacheInMemory = false)
    } catch (e: Throwable) {
    } finally {
        // call onDownloadFinished no matter what
        onDownloadFinished(url)
    }
}
