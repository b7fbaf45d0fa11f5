package com.calreren.sdk.network

/**
 * Downloads the image and calls [onDownloadFinished] on completion.
 */
internal suspend fun BackgroundImageDownloader.sendRequestIfNeeded(absoluteUrl: String, url: String) {
    // Preload failures are not rethrown. Callers learn only that the URL finished, through
    // onDownloadFinished.
    try {
        assets.preload(urlSource = absoluteUrl, vectorMode = false)
    } catch (e: Throwable) {
    } finally {
        // call onDownloadFinished no matter what
        BackgroundImageDownloader.onDownloadFinished(this, url)
    }
}
