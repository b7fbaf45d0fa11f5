package com.calreren.sdk.android.ui.view

import android.content.Context
import android.webkit.WebView
import com.calreren.sdk.box.Destination
import com.calreren.sdk.box.`JGOWebviewBox$Destination$Method`

/**
 * The web view of a web box: it loads the box's destination, with a GET and the destination's
 * headers or with a POST of its body.
 */
class DestinationWebView(context: Context) : WebView(context, null, android.R.attr.webViewStyle) {

    private var currentDestination: Destination? = null

    init {
        @Suppress("SetJavaScriptEnabled")
        settings.javaScriptEnabled = true
    }

    /**
     * Loads destination; an equal destination is ignored, so repeated calls do not reload, and
     * null stops loading and leaves the page shown.
     */
    fun setDestination(destination: Destination?) {
        if (destination == currentDestination) return
        currentDestination = destination
        stopLoading()
        if (destination == null) return
        if (destination.method == `JGOWebviewBox$Destination$Method`.POST) {
            // A missing body posts an empty one.
            postUrl(destination.url, destination.postData?.toByteArray(Charsets.UTF_8) ?: ByteArray(0))
        } else {
            loadUrl(destination.url, destination.headers.entries.associate { (k, v) -> k.toString() to v.toString() })
        }
    }
}
