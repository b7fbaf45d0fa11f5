/*
 * Builds a table from each JGOAndroidLocationMonitor$State ordinal to a fixed case number:
 * foreground updates 1, background updates 2, inactive 3.
 */
package com.calreren.sdk.android;

public abstract class LocationStateSwitchMap
{
    public static final int[] $SwitchMap$com$calreren$sdk$android$JGOAndroidLocationMonitor$State;
    
    static {
        // Sized by the enum's constant count at run time; a constant that has disappeared raises
        // NoSuchFieldError, which is caught, and any unlisted slot stays 0.
        final int[] mapping = new int[JGOAndroidLocationMonitor$State.values().length];
        try {
            mapping[JGOAndroidLocationMonitor$State.REQUESTING_FOREGROUND_UPDATES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[JGOAndroidLocationMonitor$State.REQUESTING_BACKGROUND_UPDATES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[JGOAndroidLocationMonitor$State.INACTIVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$android$JGOAndroidLocationMonitor$State = mapping;
    }
}
