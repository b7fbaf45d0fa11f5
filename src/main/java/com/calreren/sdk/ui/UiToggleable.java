/*
 * Element with Document and listener support that also reports isEnabled2.
 */
package com.calreren.sdk.ui;

public interface UiToggleable extends Document, UiListenable {
    public boolean isEnabled2();
}
