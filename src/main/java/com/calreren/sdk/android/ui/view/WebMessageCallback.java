/*
 * Receives a string from a web view callback; kind 0 discards it, and any other kind hands it to
 * JGOWebView$JsMessageListener.onJsResult.
 */
package com.calreren.sdk.android.ui.view;

import android.webkit.ValueCallback;

public final class WebMessageCallback implements ValueCallback {

    public final int kind;

    public WebMessageCallback(int i) {
        this.kind = i;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        int kind = this.kind;
        // A value that is not a String throws ClassCastException here, whatever the kind.
        String str = (String) obj;
        switch (kind) {
            case 0:
                int value = MonitorOwner.value;
                return;
            default:
                JGOWebView$JsMessageListener.onJsResult(str);
                return;
        }
    }
}
