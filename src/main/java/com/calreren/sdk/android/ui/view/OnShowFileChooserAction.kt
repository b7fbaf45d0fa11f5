/*
 * Runs the system file picker for a page's file input. It builds the chooser intent, awaits the
 * activity result through the app's activity cache, and passes the parsed URIs to the web view's
 * callback.
 */
package com.calreren.sdk.android.ui.view

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import com.calreren.android.AppComponents

/** Executes a filechooser intent. */
internal class OnShowFileChooserAction(
    private val fileChooserParams: WebChromeClient.FileChooserParams,
    private val filePathCallback: ValueCallback<Array<Uri>>
) {
    suspend fun run() {
        val activityResultData = try {
            val fileIntent = fileChooserParams.createIntent()
            AppComponents.requireInstance().cache.runWithActivity { activity ->
                activity.startActivityForResult(fileIntent)
            }
        } catch (e: Throwable) {
            // Answering null cancels the pick before the error is rethrown.
            filePathCallback.onReceiveValue(null)
            throw e
        }
        val uriArray = WebChromeClient.FileChooserParams.parseResult(
            activityResultData.resultCode,
            activityResultData.data
        )
        filePathCallback.onReceiveValue(uriArray)
    }
}
