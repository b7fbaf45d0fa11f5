/*
 * Maps nine JGONodeAttributeKey constants to case numbers 1 to 9 for switches over attribute keys.
 * The listed keys are the Lottie animation keys, autoplay, play count, times played, and the image
 * natural width and height.
 */
package com.calreren.sdk.box;

import com.calreren.sdk.box.params.JGONodeAttributeKey;

public abstract class LottieBoxAttributeSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey;

    static {
        // Keys not listed keep 0, so a switch reading this table sends them to its default branch.
        int[] is = new int[JGONodeAttributeKey.values().length];
        try {
            is[JGONodeAttributeKey.LOTTIE_BOX_ANIMATION_COMPLETE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.LOTTIE_ANIMATION_SRC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.LOTTIE_ANIMATION_PROPERTIES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.LOTTIE_ANIMATION_PROGRESS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // AUTOPLAY is 5 here but 2 in VideoBoxAttributeSwitchMap; each table's numbers are
            // meaningful only to the switch that reads that table.
            is[JGONodeAttributeKey.AUTOPLAY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.LOTTIE_PLAY_COUNT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            // The two image natural-size keys also get cases 7 and 8 in this table.
            is[JGONodeAttributeKey.IMAGEBOX_NATURAL_WIDTH.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.IMAGEBOX_NATURAL_HEIGHT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.LOTTIE_TIMES_PLAYED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey = is;
    }
}
