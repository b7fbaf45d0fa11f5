/*
 * Configures a WebView for SDK content and loads Destination objects into it as a PDF viewer page,
 * a POST or a GET with a locale header. A destination given to setDestination is queued and loaded
 * only while the view is visible. setVisibility and the connectivity callback retry the queued
 * destination, and issuing a load clears it. POSTs that carry headers are handed to
 * JGOWebViewClient through pendingPostDestination. Attaching registers the network callback and
 * download receiver, detaching unregisters them, and destroy waits for detachment before releasing
 * the WebView.
 */
package com.calreren.sdk.android.ui.view

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.calreren.android.AppComponents
import com.calreren.sdk.box.Destination
import com.calreren.sdk.box.JGOWebviewBox
import com.calreren.sdk.ui.UiElementH

import helpers.WebViewActivityHelper

import java.net.URLEncoder

public class JGOWebView(context: Context) :
    WebView(context, null, android.R.attr.webViewStyle) {

    public val lifecycleObserver: WebViewLifecycleObserver = WebViewLifecycleObserver(this)
    /**
     * Holds the destination waiting for loadDestination; it stays set while the view is hidden and
     * is cleared once a load is issued.
     */
    public var queuedDestination: Destination? = null
    /**
     * Holds the last value passed to setDestination, so passing an equal one again does not
     * reload.
     */
    private var currentDestination: Destination? = null
    private var destroyed: Boolean = false
    public var pendingDownloadId: Long? = null
    public var pendingDownloadName: String? = null

    // Set when destroy() is requested while attached; the real destroy happens on detach.
    private var destroyWhenDetached: Boolean = false
    /**
     * JGOWebViewClient.shouldInterceptRequest reads and clears this on the next request it
     * intercepts and performs the POST with its headers.
     */
    public var pendingPostDestination: Destination? = null
    public var listener: UiElementH? = null
    private val connectivityCallback: ConnectivityCallback = ConnectivityCallback(this)
    private val downloadListener: DownloadCompleteReceiver = DownloadCompleteReceiver(this)
    /**
     * This is read from settings before the init block runs, so it extends the default WebView
     * user agent, which init then replaces with it.
     */
    public val userAgent: String = settings.userAgentString + " Calreren/3.2.250818"

    private val connectivityManager: ConnectivityManager
        get() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    init {
        // The setting is static, so this turns off web contents debugging for every WebView in the
        // process.
        WebView.setWebContentsDebuggingEnabled(false)
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.userAgentString = userAgent
        settings.javaScriptEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
        scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        webChromeClient = BrowserChromeClient(this)
        webViewClient = JGOWebViewClient(this)
        // Two separate listener instances are exposed under two global names; the script injected
        // in onPageFinished calls AndroidListener.
        addJavascriptInterface(JsMessageListener(this), "AndroidListener")
        addJavascriptInterface(JsMessageListener(this), "YWebViewHandler")
        setDownloadListener(DownloadStartListener(this, context))
        // Throws if neither the view tree nor the context chain yields a lifecycle owner.
        ViewUtils.findLifecycleOwner(this).lifecycle.addObserver(lifecycleObserver)
        WebViewActivityHelper.newInstance(
            ViewUtils.findLifecycleOwner(this) as AppCompatActivity,
            this,
        )
        alpha = 0.99f
    }

    public fun loadDestination() {
        // A hidden view keeps the destination queued, and setVisibility calls back here when the
        // view becomes visible.
        if (visibility != View.VISIBLE) return
        val destination = queuedDestination ?: return
        stopLoading()
        val url = destination.url
        // The suffix check is case-sensitive, so a url ending in .PDF goes to the POST or GET
        // branch.
        if (url.endsWith(".pdf", false)) {
            loadPdfViewer(url)
        } else if (destination.method == JGOWebviewBox.Destination.Method.POST) {
            // Headers cannot be sent with postUrl, so the request is performed by the client.
            if (destination.headers.isNotEmpty()) {
                // Without headers, postUrl alone performs the request and nothing is left for the
                // client to intercept.
                pendingPostDestination = destination
            }
            val body = destination.postData?.toByteArray(Charsets.UTF_8) ?: ByteArray(0)
            postUrl(url, body)
        } else {
            val appComponents =
                try {
                    // Throws when the SDK was not initialized, and the destination then stays
                    // queued because the clear below is never reached.
                    AppComponents.instance!!
                } catch (e: NullPointerException) {
                    throw RuntimeException("You must first call JGOSDKDelegate.onCreate")
                }
            val locale = appComponents.infra.networkQueue.headers.clientLanguage
            loadUrl(url, mapOf("x-locale" to locale))
        }
        // Once cleared, later visibility changes and network callbacks do nothing until a new
        // destination is set.
        queuedDestination = null
    }

    /**
     * Builds a full-size page whose iframe loads the url through an embedded document viewer, with
     * the url percent-encoded as a query parameter.
     */
    public fun loadPdfViewer(url: String) {
        val previewPage =
            """
            <meta name="viewport" content="width=device-width, initial-scale=1.0">
            <style type="text/css">html, body {padding:0;margin:0}</style>
            <iframe src="https://docs.google.com/gview?embedded=true&url=${URLEncoder.encode(url, "UTF-8")}"
              width="100%" height="100%" style="border: none;"></iframe>
            """
        settings.allowFileAccess = true
        // Base64, so the data load decodes no percent escapes of the encoded url.
        loadData(Base64.encodeToString(previewPage.toByteArray(), Base64.NO_PADDING), "text/html", "base64")
    }

    /**
     * Later calls return at once. The teardown disables scripts, swaps in a plain WebViewClient so
     * the blank load below never reaches JGOWebViewClient, and detaches the lifecycle observer.
     */
    override fun destroy() {
        if (destroyed) return
        destroyed = true
        settings.javaScriptEnabled = false
        webChromeClient = null
        webViewClient = WebViewClient()
        stopLoading()
        loadUrl("about:blank")
        ViewUtils.findLifecycleOwner(this).lifecycle.removeObserver(lifecycleObserver)
        // While still attached, the final super.destroy is deferred to onDetachedFromWindow.
        if (isAttachedToWindow) {
            destroyWhenDetached = true
            return
        }
        super.destroy()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            // A failed registration is swallowed, so the view only loses its reload when the
            // network comes back.
            connectivityManager.registerNetworkCallback(
                NetworkRequest.Builder().build(),
                connectivityCallback,
            )
        } catch (e: RuntimeException) {
        }
        ContextCompat.registerReceiver(
            context,
            downloadListener,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            // IllegalArgumentException means the callback's registration failed on attach.
            connectivityManager.unregisterNetworkCallback(connectivityCallback)
        } catch (e: IllegalArgumentException) {
        }
        try {
            context.unregisterReceiver(downloadListener)
        } catch (e: IllegalArgumentException) {
        }
        if (destroyWhenDetached) {
            destroyWhenDetached = false
            super.destroy()
        }
    }

    public fun setDestination(destination: Destination?) {
        // Setting null clears both fields, and loadDestination then returns without loading.
        if (destination == currentDestination) return
        currentDestination = destination
        queuedDestination = destination
        // Example: setDestination(A) while hidden queues A; a later setVisibility(View.VISIBLE)
        // loads it and clears the queue.
        loadDestination()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        loadDestination()
    }

    public companion object {
        @JvmField
        public val downloadMimeTypes: Set<String> = setOf("text/calendar")
    }
}
