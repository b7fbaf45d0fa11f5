/*
 * Holds ordinal-to-case tables for switches over two UI enums.
 */
package com.calreren.sdk.android.ui;

import com.calreren.sdk.ui.JGODatePickerMode;
import com.calreren.sdk.ui.JGOShareDestination;

/**
 * Ordinal lookup tables for switches over UI enums.
 */
public abstract class UiEnumSwitchMaps {
    public static final int[] $SwitchMap$com$calreren$sdk$ui$JGODatePickerMode;
    public static final int[] $SwitchMap$com$calreren$sdk$ui$JGOShareDestination;

    static {
        int[] is = new int[JGODatePickerMode.values().length];
        try {
            // Only TEXT gets case 1; every other date picker mode stays 0.
            is[JGODatePickerMode.TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$ui$JGODatePickerMode = is;
        // No entry is ever set here, so every share destination looks up as 0.
        $SwitchMap$com$calreren$sdk$ui$JGOShareDestination = new int[JGOShareDestination.values().length];
    }
}
