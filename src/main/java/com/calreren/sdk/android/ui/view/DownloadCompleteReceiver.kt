/*
 * Opens a finished download from the web view. When a download-complete broadcast carries the id
 * the web view recorded, it looks up the file's content URI and starts a viewer using the web
 * view's pending MIME type.
 */
package com.calreren.sdk.android.ui.view

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class DownloadCompleteReceiver(
    private val webView: JGOWebView
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val
        downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action &&
            webView.downloadId == downloadId) {
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE)
                as DownloadManager
            val uri = downloadManager.getUriForDownloadedFile(downloadId)
            if (uri != null) {
                try {
                    // Read permission is granted so the viewer app can open the content URI. If no
                    // app handles the type, nothing opens.
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW)
                            .setDataAndType(uri, webView.pendingMimeType)
                            .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
                } catch (e: ActivityNotFoundException) {

                }
            }
        }
    }
}
