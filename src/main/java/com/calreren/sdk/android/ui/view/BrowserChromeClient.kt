/*
 * Connects WebView chrome events to the view's listener: each progress step reports the current
 * URL, and for a WebviewBox one uiHost job is held open while loading and cancelled when loading
 * finishes. File chooser requests run as foreground tasks, with only the latest one tracked.
 */
package com.calreren.sdk.android.ui.view

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.calreren.android.AppComponents
import com.calreren.sdk.box.WebviewBox
import com.calreren.sdk.ui.tasks.JGOExecutor
import java.util.concurrent.CancellationException
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Job as G
import app.script.JsUrl

class BrowserChromeClient(
    private val webView: JGOWebView,
) : WebChromeClient() {
    /**
     * Page titles are ignored.
     */
    override fun onReceivedTitle(view: WebView, title: String?) = Unit

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        // Runs on every progress step, so the listener may hear the same URL many times; a null
        // URL is passed on as null.
        webView.listener?.onUrlChanged(view.url?.let { url -> JsUrl(url) })

        val box = webView.listener as? WebviewBox
        if (box != null && !box.isDisposed) {
            if (newProgress < 100) {
                // The null check keeps repeated progress values below 100 from pushing a second
                // job.
                if (box.pendingJob == null) {
                    box.pendingJob = box.scene.services.uiHost.push("")
                }
            } else {
                // Reaching 100 cancels and clears the job, so the next load pushes a fresh one.
                box.pendingJob?.let {
                    it.cancel()
                    box.pendingJob = null
                }
            }
        }
    }

    /**
     * The last launched chooser task, kept so that the next request can cancel it.
     */
    var fileChooserJob: G? = null

    /**
     * Handles file chooser requests from page content by running the chooser as a foreground task.
     * A chooser that is still pending is cancelled first.
     */
    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams,
    ): Boolean {
        fileChooserJob?.cancel(CancellationException("New file chooser shown"))
        this.fileChooserJob = AppComponents.requireInstance()
            .infra
            .taskExecutor
            .launch(
                JGOExecutor.Scope.FOREGROUND,
                EmptyCoroutineContext,
                task = FileChooserTask(
                    params = fileChooserParams,
                    filePathCallback = filePathCallback,
                ),
            )
        // Returning true tells WebView the callback now belongs to the task, which must invoke it.
        return true
    }
}
