/*
 * Table from JGOFenceEvent ordinal to case number, ENTER 1 and EXIT 2. Each store has its own
 * NoSuchFieldError guard, so a failing constant leaves only its slot at 0.
 */
package com.calreren.sdk.location.fences;

public abstract class FenceEventSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$location$fences$JGOFenceEvent;

    static {
        int[] map = new int[JGOFenceEvent.values().length];
        try {
            map[JGOFenceEvent.ENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[JGOFenceEvent.EXIT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$location$fences$JGOFenceEvent = map;
    }
}
