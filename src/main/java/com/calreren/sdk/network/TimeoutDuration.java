package com.calreren.sdk.network;

/**
 * Both fields are final and set only by the constructor.
 */
public class TimeoutDuration {
    /** Time for one attempt, in milliseconds. */
    public final long value;
    /** Attempts after the first one when the server answers with an error status. */
    public final int flags;
    public TimeoutDuration(long aValue, int aFlags) {
        value = aValue;
        flags = aFlags;
    }

    public final int getRetries() {
        return flags;
    }

    /**
     * Wait before the first retry, in milliseconds; each later wait is a tenth longer.
     */
    public final long getRetryDelay() {
        return 1000L;
    }
}
