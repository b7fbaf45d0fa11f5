/*
 * Connects WebView events to the SDK. Page starts, page finishes and approved navigations publish
 * the url to the WebviewBox listener, and each finished page gets a script that routes postMessage
 * traffic to AndroidListener. Navigations are parsed into actions that let the WebView load, block
 * the load, open an external app or run a script. A POST that JGOWebView.loadDestination queued
 * with headers is performed here with a Ktor client and streamed back as the WebView's response.
 * Load errors replace the page with about:blank.
 */
package com.calreren.sdk.android.ui.view

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.calreren.android.AppComponents
import com.calreren.sdk.box.DefaultOption
import com.calreren.sdk.box.IgnoreOption
import com.calreren.sdk.box.JavascriptAction
import com.calreren.sdk.box.LaunchOption
import com.calreren.sdk.box.WebviewBox
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.android.ui.getScheme
import app.dispatch2.environment
import app.dispatch2.baseUri
import com.calreren.sdk.box.parse
import io.ktor.http.HttpStatusCode

import errors.ErrorReporter

import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpHeaders
import io.ktor.http.URLDecodeException
import io.ktor.http.charset
import io.ktor.http.contentType
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toInputStream

import java.io.ByteArrayInputStream

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.runBlocking

import app.script.JsUrl

internal class JGOWebViewClient(private val wv: JGOWebView) : WebViewClient() {
    /**
     * Created on the first intercepted POST and reused for all later ones; it has no auth
     * interceptor.
     */
    private val postClient by lazy { createProdHttpClient(AuthInterceptor.NoAuthInterceptor) }
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // Assumes that any listener is a WebviewBox; the cast throws otherwise.
        wv.listener?.let { listener ->
            (listener as WebviewBox).currentUrl.update(url?.let { JsUrl(it) })
        }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        wv.listener?.let { listener ->
            (listener as WebviewBox).currentUrl.update(url?.let { JsUrl(it) })
        }
        // Sends every window message event and every call to window.parent.postMessage to
        // AndroidListener, converting non-string data to JSON. The replacement window.parent takes
        // window as its prototype, so its other properties still resolve to the page's own window.
        view.evaluateJavascript(
            """
            window.addEventListener('message', function(e) {
                var data = e.data;
                if (!(typeof data === 'string' || data instanceof String)) {
                    data = JSON.stringify(data);
                }
                AndroidListener.postMessage(data);
            });
            window.parent = {};
            window.parent.__proto__ = window;
            window.parent.postMessage = function(message, targetOrigin) {
                var data = message;
                if (!(typeof data === 'string' || data instanceof String)) {
                    data = JSON.stringify(data);
                }
                AndroidListener.postMessage(data, targetOrigin)
            }
        """,
        ) { }
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?,
    ) {
        // Skipping about:blank avoids a loop if loading the blank page itself fails.
        if (failingUrl != "about:blank") {
            try {
                AppComponents.instance!!
            } catch (e: NullPointerException) {
                throw RuntimeException("You must first call JGOSDKDelegate.onCreate")
            }
            wv.loadUrl("about:blank")
        }
    }

    /**
     * Performs a pending POST destination that carries custom headers, which [WebView.postUrl]
     * cannot send.
     */
    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest,
    ): WebResourceResponse? {
        // Returning null lets the WebView fetch the request itself. The pending POST answers
        // whichever request is intercepted first, and it is cleared before the call so it is tried
        // only once.
        val destination = wv.pendingPostDestination ?: return null
        wv.pendingPostDestination = null
        val (response, channel) =
            try {
                // The WebView calls this method off the UI thread, so blocking on the suspend call
                // here does not stall the UI.
                runBlocking(EmptyCoroutineContext) {
                    val client = postClient
                    val response =
                        client.post {
                            url(destination.url)
                            headers {
                                destination.headers.forEach { (key, value) ->
                                    append(key.toString(), value.toString())
                                }
                            }
                            destination.postData?.let { setBody(it) }
                        }
                    // The body is kept as a channel and streamed to the WebView rather than read
                    // into memory.
                    response to response.body<ByteReadChannel>()
                }
            } catch (e: Exception) {
                try {
                    AppComponents.instance!!
                } catch (npe: NullPointerException) {
                    throw RuntimeException("You must first call JGOSDKDelegate.onCreate")
                }
                ErrorReporter.report(e)
                // After a failure the intercepted request goes through the WebView without the
                // custom headers.
                return null
            }
        // Copies each Set-Cookie header into the WebView cookie store under the intercepted
        // request's url, so later WebView loads send those cookies.
        response.headers.getAll(HttpHeaders.SetCookie)?.forEach { cookie ->
            CookieManager.getInstance().setCookie(request.url.toString(), cookie)
        }
        // Example: a Content-Type of text/html; charset=utf-8 gives mime type text/html and
        // charset utf-8, and a missing header leaves both null.
        val mimeType = response.contentType()?.withoutParameters()?.toString()
        val mimeTypeCharset = response.contentType()?.charset()?.toString()

        return WebResourceResponse(
                mimeType,
                mimeTypeCharset,
                channel.toInputStream(),
            )
            .apply {
                try {
                    // The WebView rejects status codes from 300 to 399 and an empty reason phrase
                    // with IllegalArgumentException, and the response then goes out without the
                    // server's status.
                    setStatusCodeAndReasonPhrase(
                        response.status.value,
                        response.status.description,
                    )
                } catch (e: IllegalArgumentException) {
                    // WebView rejects some redirect status codes, so the Location header is followed manually.
                    when (response.status.value) {
                        // For these codes with a Location header, the UI thread loads the target
                        // and the WebView gets an empty HTML page. Because apply is inline, this
                        // return leaves shouldInterceptRequest. A blank Location goes out
                        // unreported.
                        HttpStatusCode.MovedPermanently.value,
                        HttpStatusCode.Found.value,
                        HttpStatusCode.SeeOther.value,
                        HttpStatusCode.TemporaryRedirect.value,
                        HttpStatusCode.PermanentRedirect.value,
                        -> {
                            val locationHeader = response.headers[HttpHeaders.Location]
                            if (!locationHeader.isNullOrBlank()) {
                                view.post {
                                    view.loadUrl(locationHeader)
                                }
                                return WebResourceResponse(
                                    "text/html",
                                    "utf-8",
                                    ByteArrayInputStream(ByteArray(0)),
                                )
                            }
                        }
                        else -> ErrorReporter.report(e)
                    }
                }
            }
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        // Without a listener, every navigation is blocked by returning true.
        val uiElement = (wv.listener ?: return true) as WebviewBox
        val params = uiElement.params
        val action =
            try {
                uiElement.handleAction(
                    WebviewBox.parse(url, params.scene.services.environment.baseUri.getScheme())
                )
            } catch (e: URLDecodeException) {
                params.scene.services.logger.logException(e)
                // A url that fails to decode is logged and ignored, which also blocks it.
                IgnoreOption.IGNORE
            }
        when (action) {
            // Publishes the url before the WebView loads it.
            DefaultOption.DEFAULT -> uiElement.currentUrl.update(JsUrl(url))
            IgnoreOption.IGNORE -> Unit
            LaunchOption.LAUNCH -> {
                val packageManager = view.context.packageManager
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // If no activity can handle the url, nothing opens and the navigation is still
                // blocked.
                if (intent.resolveActivity(packageManager) != null) {
                    wv.context.startActivity(intent)
                }
            }
            is JavascriptAction -> view.loadUrl("javascript:${action.script}")
        }
        // Only DEFAULT returns false, which lets the WebView load the url; IGNORE, LAUNCH and
        // script actions all block it.
        return action != DefaultOption.DEFAULT
    }
}
