/*
 * Ordinal-to-case tables for Compose's EnterExitState and for JGOTransition, so switches over
 * either enum can branch on fixed numbers. Each table is sized from values(), and constants not
 * named keep 0.
 */
package com.calreren.sdk.ui.compose;

import androidx.compose.animation.EnterExitState;

import com.calreren.sdk.box.params.JGOTransition;

// Ordinal lookup tables for switches over EnterExitState and JGOTransition.
public abstract class TransitionSwitchMap {
    public static final int[] $SwitchMap$androidx$compose$animation$EnterExitState;
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGOTransition;

    static {
        // The enter and exit phases map PreEnter to 1, Visible to 2 and PostExit to 3.
        int[] iArr = new int[EnterExitState.values().length];
        // A constant missing at run time throws NoSuchFieldError, which is caught here. Its slot
        // stays 0 and the rest of the table still fills.
        try {
            iArr[EnterExitState.PreEnter.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[EnterExitState.Visible.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[EnterExitState.PostExit.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$androidx$compose$animation$EnterExitState = iArr;
        // The four flip directions map LEFT to 1, RIGHT to 2, UP to 3 and DOWN to 4; any other
        // transition reads 0.
        int[] iArr2 = new int[JGOTransition.values().length];
        try {
            iArr2[JGOTransition.FLIP_LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr2[JGOTransition.FLIP_RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr2[JGOTransition.FLIP_UP.ordinal()] = 3;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr2[JGOTransition.FLIP_DOWN.ordinal()] = 4;
        } catch (NoSuchFieldError unused7) {
        }
        $SwitchMap$com$calreren$sdk$box$params$JGOTransition = iArr2;
    }
}
