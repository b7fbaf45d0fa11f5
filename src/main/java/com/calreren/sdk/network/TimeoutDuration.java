package com.calreren.sdk.network;

/**
 * Both fields are final and set only by the constructor.
 */
public class TimeoutDuration {
    public final long value;
    public final int flags;
    public TimeoutDuration(long aValue, int aFlags) {
        value = aValue;
        flags = aFlags;
    }
}
