/*
 * Switch case table for PageFit: FILL_HORIZONTAL is 1, FILL_VERTICAL 2, and CONTAIN stays 0.
 */
package com.calreren.sdk.android.ui.compose;

public abstract class PageFitSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$android$ui$compose$PageFit;

    static {
        int[] is = new int[PageFit.values().length];
        // Each entry has its own catch, so one constant missing at run time leaves the other
        // entries set.
        try {
            is[PageFit.FILL_HORIZONTAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[PageFit.FILL_VERTICAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$android$ui$compose$PageFit = is;
    }
}
