/*
 * Maps each listed JGOBoxType ordinal to a fixed case number, from 1 for PULL to 6 for SWIPE, so
 * switch code can branch on the number. Constants that are not listed read 0.
 */
package com.calreren.sdk.actiondata;

import com.calreren.sdk.box.params.JGOBoxType;

public abstract class BoxTypeSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGOBoxType;

    static {
        int[] map = new int[JGOBoxType.values().length];
        // Each store is wrapped so that a constant absent at run time leaves its slot at 0 instead
        // of failing class initialization.
        try {
            map[JGOBoxType.PULL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[JGOBoxType.SHAKE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[JGOBoxType.TIMER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[JGOBoxType.EVENT_HANDLER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[JGOBoxType.HW_BTN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[JGOBoxType.SWIPE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGOBoxType = map;
    }
}
