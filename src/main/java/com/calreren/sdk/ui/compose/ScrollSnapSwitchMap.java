/*
 * Maps each JGOScrollSnap constant's ordinal to a fixed case number: NONE is 1, CENTER 2, START 3
 * and END 4. Switches can then branch on stable numbers.
 */
package com.calreren.sdk.ui.compose;

import com.calreren.sdk.box.JGOScrollSnap;

// Ordinal lookup table for switches over JGOScrollSnap.
public abstract class ScrollSnapSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$box$JGOScrollSnap;

    static {
        int[] iArr = new int[JGOScrollSnap.values().length];
        // A constant missing at run time throws NoSuchFieldError, which is caught here. Its slot
        // stays 0 and class initialization still succeeds.
        try {
            iArr[JGOScrollSnap.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[JGOScrollSnap.CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[JGOScrollSnap.START.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[JGOScrollSnap.END.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$com$calreren$sdk$box$JGOScrollSnap = iArr;
    }
}
