package com.calreren.sdk.network;

import durations.DurationFactory;
import kotlin.time.DurationUnit;
import timing.DurationSupport;

public final class OneMinuteTimeout extends TimeoutDuration {
    public static final OneMinuteTimeout ONE_MINUTE;
    /**
     * Passes the converted amount and flags straight to TimeoutDuration.
     */
    public OneMinuteTimeout(long amount, int u) {
        super(amount, u);
    }

    static {
        int intValue = DurationSupport.unitValue;
        DurationUnit unit = DurationUnit.SECONDS;
        // 60 seconds is converted once, when the class initializes, and the flags are always 0.
        long amount = DurationFactory.toDuration(60, unit);
        OneMinuteTimeout oneMinuteTimeout = new OneMinuteTimeout(amount,
                0);
        ONE_MINUTE = oneMinuteTimeout;
    }
}
