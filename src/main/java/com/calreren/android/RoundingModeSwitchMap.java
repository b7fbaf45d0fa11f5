/*
 * Numbers the seven modes of JGONumberFormatOptions$RoundingMode from 1 to 7 by ordinal, in a
 * table built once when the class initializes, so a switch on a mode can branch on a stable int.
 */
package com.calreren.android;

import com.calreren.sdk.util.JGONumberFormatOptions$RoundingMode;

public abstract class RoundingModeSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$util$JGONumberFormatOptions$RoundingMode;

    static {
        // There is one slot per constant present at run time; a mode not listed below reads 0.
        int[] roundingModeMap = new int[JGONumberFormatOptions$RoundingMode.values().length];
        // Each store sits in its own try, so a constant missing at run time only leaves its own
        // slot at 0 and the remaining assignments still run. For example, if CEIL were absent,
        // FLOOR would still get 2.
        try {
            roundingModeMap[JGONumberFormatOptions$RoundingMode.CEIL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            roundingModeMap[JGONumberFormatOptions$RoundingMode.FLOOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            roundingModeMap[JGONumberFormatOptions$RoundingMode.EXPAND.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            roundingModeMap[JGONumberFormatOptions$RoundingMode.TRUNC.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            roundingModeMap[JGONumberFormatOptions$RoundingMode.HALF_EXPAND.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            roundingModeMap[JGONumberFormatOptions$RoundingMode.HALF_TRUNC.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            roundingModeMap[JGONumberFormatOptions$RoundingMode.HALF_EVEN.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$util$JGONumberFormatOptions$RoundingMode = roundingModeMap;
    }
}
