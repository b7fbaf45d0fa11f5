/*
 * Re-runs the web view's loadDestination, posted to its UI thread, each time a network becomes
 * available.
 */
package com.calreren.sdk.android.ui.view

import android.net.ConnectivityManager
import android.net.Network

internal class ConnectivityCallback(private val webView: JGOWebView) :
    ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        webView.post { webView.loadDestination() }
    }
}
