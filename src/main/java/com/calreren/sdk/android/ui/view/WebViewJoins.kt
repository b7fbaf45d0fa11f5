package com.calreren.sdk.android.ui.view

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import app.modules.ModelJsonCodec
import com.calreren.sdk.box.BoxParameters
import com.calreren.sdk.box.WebviewBox
import com.calreren.sdk.ui.UiElementH
import com.calreren.sdk.ui.tasks.JGOExecutorScope
import com.calreren.sdk.ui.tasks.TaskExecutor
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/*
 * What the web view's helpers and clients use of the web view and the app under the names they use.
 */

/** The download whose completion opens the file, if any. */
internal var JGOWebView.downloadId: Long?
    get() = pendingDownloadId
    set(value) {
        pendingDownloadId = value
    }

/** The mime type the completed download [downloadId] is opened with. */
internal var JGOWebView.pendingMimeType: String?
    get() = pendingDownloadName
    set(value) {
        pendingDownloadName = value
    }

/** Mime types downloaded to be opened in place, with a notification only while downloading. */
internal val JGOWebView.downloadMimeTypes: Set<String> get() = JGOWebView.downloadMimeTypes

/** The parameters the box was built with, which hold its scene. */
internal val WebviewBox.params: BoxParameters get() = parameters

/** The box the web view reports its page, messages and links to. */
internal fun JGOWebView.setListener(listener: UiElementH?) {
    this.listener = listener
}

/** Writes [map] as a JSON object; see [ModelJsonCodec.encodeMap]. */
internal fun ModelJsonCodec.encodeMap(map: Map<*, *>): String = toJsonString(map)

/** How the requests of a client authenticate with the backend. */
internal sealed class AuthInterceptor {
    /** The requests carry no credentials of the app: they go to the page's own host. */
    object NoAuthInterceptor : AuthInterceptor()
}

/** A client for requests the web view makes itself (a POST with headers), with no credentials of the app. */
internal fun createProdHttpClient(@Suppress("UNUSED_PARAMETER") auth: AuthInterceptor): HttpClient = HttpClient(OkHttp)

/** The file chooser a page asks for, run as a task; see [OnShowFileChooserAction]. */
internal fun FileChooserTask(
    params: WebChromeClient.FileChooserParams,
    filePathCallback: ValueCallback<Array<Uri>>,
): OnShowFileChooserAction = OnShowFileChooserAction(params, filePathCallback)

/** Runs [task] in [scope] with [context]. */
internal fun TaskExecutor.launch(scope: JGOExecutorScope, context: CoroutineContext, task: OnShowFileChooserAction): Job =
    launch(scope, context) { task.run() }
