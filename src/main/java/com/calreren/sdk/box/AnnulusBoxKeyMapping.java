/*
 * Maps the four annulus box attribute keys (arc, start angle, radius, thickness) to case numbers 1
 * to 4 by key ordinal, filled once when the class initializes. Every other key reads 0, the int
 * array default, and a key the enum lacks at run time is skipped rather than failing
 * initialization.
 */
package com.calreren.sdk.box;

import com.calreren.sdk.box.params.JGONodeAttributeKey;

/**
 * Switch table over the annulus box attribute keys.
 */
public abstract class AnnulusBoxKeyMapping {
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey;

    static {
        int[] is = new int[JGONodeAttributeKey.values().length];
        try {
            is[JGONodeAttributeKey.ANNULUSBOX_ARC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.ANNULUSBOX_START_ANGLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.ANNULUSBOX_RADIUS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.ANNULUSBOX_THICKNESS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey = is;
    }
}
