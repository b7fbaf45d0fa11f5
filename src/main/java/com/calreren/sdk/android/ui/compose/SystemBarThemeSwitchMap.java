/*
 * Switch case table for SystemBarTheme: LIGHT maps to 1, DARK to 2, and any other constant stays
 * 0.
 */
package com.calreren.sdk.android.ui.compose;

import com.calreren.sdk.ui.SystemBarTheme;

public abstract class SystemBarThemeSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$ui$SystemBarTheme;

    static {
        int[] is = new int[SystemBarTheme.values().length];
        try {
            // A catch on each entry keeps one missing constant from blocking the other.
            is[SystemBarTheme.LIGHT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[SystemBarTheme.DARK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$ui$SystemBarTheme = is;
    }
}
