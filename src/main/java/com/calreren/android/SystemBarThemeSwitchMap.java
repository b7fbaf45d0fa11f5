/*
 * Maps SystemBarTheme ordinals to case numbers, LIGHT to 1 and DARK to 2, in a table built at
 * class initialization. Any other theme constant reads 0.
 */
package com.calreren.android;

import com.calreren.sdk.ui.SystemBarTheme;

public abstract class SystemBarThemeSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$ui$SystemBarTheme;

    static {
        int[] themeMap = new int[SystemBarTheme.values().length];
        try {
            themeMap[SystemBarTheme.LIGHT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            themeMap[SystemBarTheme.DARK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$ui$SystemBarTheme = themeMap;
    }
}
