/*
 * Handles downloads started from web content. PDFs open in the view's PDF viewer, and everything
 * else is queued with the system DownloadManager into the public Downloads folder. Mime types in
 * the view's downloadMimeTypes are treated as inline downloads, whose id and type are stored on
 * the view.
 */
package com.calreren.sdk.android.ui.view

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.URLUtil

class DownloadStartListener(
    private val webView: JGOWebView,
    private val context: Context,
) : DownloadListener {

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        if ("application/pdf" == mimetype) {
            // A null URL with a PDF mime type throws here.
            this.webView.loadPdfViewer(url!!)
        } else {
            val request: DownloadManager.Request = DownloadManager.Request(Uri.parse(url))
            request.setMimeType(mimetype)
            // The page's cookies and user agent are copied so that the download runs with the same
            // session as the page.
            val cookies: String? = CookieManager.getInstance().getCookie(url)
            request.addRequestHeader("cookie", cookies)
            request.addRequestHeader("User-Agent", userAgent)

            // Inline downloads show a notification only while running; all others also notify on
            // completion.
            val inlineDownload =
                webView.downloadMimeTypes.contains(mimetype)
            request.setNotificationVisibility(
                if (inlineDownload) {
                    DownloadManager.Request.VISIBILITY_VISIBLE
                } else {
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                },
            )
            // The file name is derived from Content-Disposition, the URL and the mime type.
            val filename = URLUtil.guessFileName(url, contentDisposition, mimetype)
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
            val dm =
                context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val downloadId = dm.enqueue(request)
            if (inlineDownload) {
                // Only inline downloads are recorded, overwriting any earlier id, so the view
                // tracks one pending download at a time.
                this.webView.downloadId = downloadId
                this.webView.pendingMimeType = mimetype
            }
        }
    }
}
