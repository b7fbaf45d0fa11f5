/*
 * Numbers the JGOAnimator.AnimateEasing constants 1 to 4 by ordinal, in a table built once when
 * the class initializes, so a switch on an easing can branch on stable ints.
 */
package com.calreren.android;

import com.calreren.sdk.box.JGOAnimator;

public abstract class AnimateEasingSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$box$JGOAnimator$AnimateEasing;

    static {
        int[] easingMap = new int[JGOAnimator.AnimateEasing.values().length];
        // A constant missing at run time raises NoSuchFieldError, which is swallowed and leaves
        // that slot at 0.
        try {
            easingMap[JGOAnimator.AnimateEasing.LINEAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            easingMap[JGOAnimator.AnimateEasing.EASE_IN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            easingMap[JGOAnimator.AnimateEasing.EASE_OUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            easingMap[JGOAnimator.AnimateEasing.EASE_IN_OUT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$JGOAnimator$AnimateEasing = easingMap;
    }
}
