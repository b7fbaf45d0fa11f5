/*
 * Maps the start color, start opacity, end color and end opacity keys to cases 1 to 4 by ordinal,
 * once at class initialization. For example, GRADIENTBOX_END_COLOR's slot holds 3, and any key not
 * listed holds 0.
 */
package com.calreren.sdk.box;

import com.calreren.sdk.box.params.JGONodeAttributeKey;

/**
 * Switch table over the gradient box attribute keys.
 */
public abstract class GradientBoxKeyMapping {
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey;

    static {
        int[] is = new int[JGONodeAttributeKey.values().length];
        try {
            is[JGONodeAttributeKey.GRADIENTBOX_START_COLOR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.GRADIENTBOX_START_OPACITY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.GRADIENTBOX_END_COLOR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.GRADIENTBOX_END_OPACITY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey = is;
    }
}
