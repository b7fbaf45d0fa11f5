package com.calreren.sdk.network;

import durations.DurationFactory;
import kotlin.time.DurationUnit;
import timing.DurationSupport;

public final class ThirtySecondTimeout extends TimeoutDuration {
    public static final ThirtySecondTimeout THIRTY_SECONDS;

    /**
     * Passes the converted amount and flags straight to TimeoutDuration.
     */
    public ThirtySecondTimeout(long amount, int flags) {
        super(amount, flags);
    }

    static {
        int intValue = DurationSupport.unitValue;
        DurationUnit unit = DurationUnit.SECONDS;
        // 30 seconds is converted once, when the class initializes; unlike the other timeouts,
        // flags are 15.
        long amount = DurationFactory.toDuration(30, unit);
        ThirtySecondTimeout thirtySecondTimeout = new ThirtySecondTimeout(amount,
                15);
        THIRTY_SECONDS = thirtySecondTimeout;
    }
}
