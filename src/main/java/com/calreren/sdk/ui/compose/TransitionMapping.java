/*
 * Builds a table that maps each JGOTransition constant, by ordinal, to a switch case number. FADE
 * is 1, the four slides are 2 to 5 (right, left, up, down) and the four flips are 6 to 9 (up,
 * down, right, left).
 */
package com.calreren.sdk.ui.compose;

import com.calreren.sdk.box.params.JGOTransition;

public abstract class TransitionMapping {
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGOTransition;

    static {
        // The table is sized to values().length. An unlisted transition, or one missing at run
        // time and caught as NoSuchFieldError, keeps 0.
        int[] is = new int[JGOTransition.values().length];
        try {
            is[JGOTransition.FADE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOTransition.SLIDE_RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOTransition.SLIDE_LEFT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOTransition.SLIDE_UP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOTransition.SLIDE_DOWN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOTransition.FLIP_UP.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOTransition.FLIP_DOWN.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOTransition.FLIP_RIGHT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOTransition.FLIP_LEFT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        // Assigned once, after all nine entries are set.
        $SwitchMap$com$calreren$sdk$box$params$JGOTransition = is;
    }
}
