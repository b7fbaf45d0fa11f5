/*
 * Maps JGOShareDestination ordinals to case numbers, so switch code can branch on them: FACEBOOK
 * is 1, TWITTER 2, EMAIL 3, SMS 4 and UNKNOWN 5.
 */
package com.calreren.sdk.actiondata;

import com.calreren.sdk.ui.JGOShareDestination;

public abstract class ShareDestinationSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$ui$JGOShareDestination;

    static {
        // The array is sized to cover all constants. Any constant that is not listed, or that is
        // missing at run time, reads 0.
        int[] map = new int[JGOShareDestination.values().length];
        try {
            map[JGOShareDestination.FACEBOOK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[JGOShareDestination.TWITTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[JGOShareDestination.EMAIL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[JGOShareDestination.SMS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[JGOShareDestination.UNKNOWN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$ui$JGOShareDestination = map;
    }
}
