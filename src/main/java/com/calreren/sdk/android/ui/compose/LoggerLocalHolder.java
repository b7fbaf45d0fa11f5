package com.calreren.sdk.android.ui.compose;

import androidx.compose.runtime.B0_2;

public abstract class LoggerLocalHolder {
    /**
     * The default comes from LoggerMissingProvider, whose invoke always throws.
     */
    public static final B0_2 loggerLocal = new B0_2(
            new LoggerMissingProvider()
    );
}
