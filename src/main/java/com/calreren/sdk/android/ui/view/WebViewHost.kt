package com.calreren.sdk.android.ui.view

/**
 * What the web view's download, connectivity and request helpers use of the web view that owns
 * them.
 */
interface WebViewHost {
    /** The download whose completion opens the file, if any. */
    var downloadId: Long?

    /** The mime type the completed download [downloadId] is opened with. */
    var pendingMimeType: String?

    /** The user agent the web view's requests send. */
    val userAgent: String

    /** Mime types downloaded to be opened in place, with a notification only while downloading. */
    val downloadMimeTypes: Set<String>

    /** Shows the PDF at [url] in the web view. */
    fun loadPdfViewer(url: String)

    /** Loads the queued destination, if one is still queued. */
    fun loadDestination()

    /** Runs [action] on the view's thread. */
    fun post(action: Runnable): Boolean
}
