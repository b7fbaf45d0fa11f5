/*
 * Declares a content callback implementation that exposes one shared static companion instance.
 */
package com.calreren.sdk.ui.compose;

import com.calreren.sdk.android.ui.UiContentCallback;

public final class ComposeHost implements UiContentCallback {
    public static final ComposeHostCompanion Companion = new ComposeHostCompanion();
}
