/*
 * Switch case table for pager transitions: SLIDE_VERTICAL is 1, SLIDE_HORIZONTAL 2, FADE 3, and
 * any other constant stays 0.
 */
package com.calreren.sdk.android.ui.compose;

import com.calreren.sdk.box.JGOPagerBox;

public abstract class PagerTransitionSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$box$JGOPagerBox$Transition;

    static {
        int[] is = new int[JGOPagerBox.Transition.values().length];
        // Each assignment has its own catch, so a constant absent at run time leaves only its own
        // slot at 0.
        try {
            is[JGOPagerBox.Transition.SLIDE_VERTICAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOPagerBox.Transition.SLIDE_HORIZONTAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOPagerBox.Transition.FADE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$JGOPagerBox$Transition = is;
    }
}
