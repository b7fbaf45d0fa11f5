/*
 * Holds a static composition local for the logger whose default factory throws, so any read
 * without a provider fails.
 */
package com.calreren.sdk.android.ui.compose;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class LoggerLocalHolder {
    public static final ProvidableCompositionLocal loggerLocal = CompositionLocalKt.staticCompositionLocalOf(
            new LoggerMissingProvider()
    );
}
