/*
 * Maps SystemBarTheme LIGHT to 1 and DARK to 2 for switches over the theme; any other theme reads
 * 0.
 */
package com.calreren.sdk.box;

import com.calreren.sdk.ui.SystemBarTheme;

public abstract class SystemBarThemeSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$ui$SystemBarTheme;

    static {
        int[] is = new int[SystemBarTheme.values().length];
        try {
            is[SystemBarTheme.LIGHT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[SystemBarTheme.DARK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$ui$SystemBarTheme = is;
    }
}
