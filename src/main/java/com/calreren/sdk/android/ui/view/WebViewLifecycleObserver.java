/*
 * Passes the host lifecycle's pause and resume events to the JGOWebView's onPause and onResume, so
 * the web view pauses and resumes along with its screen.
 */
package com.calreren.sdk.android.ui.view;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public final class WebViewLifecycleObserver implements LifecycleObserver {

    public final JGOWebView webView;

    public WebViewLifecycleObserver(JGOWebView jGOWebView) {
        this.webView = jGOWebView;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        this.webView.onPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        this.webView.onResume();
    }
}
