package com.calreren.sdk.network;

import durations.DurationFactory;
import kotlin.time.DurationUnit;
import timing.DurationSupport;

public final class TwentySecondTimeout extends TimeoutDuration {
    public static final TwentySecondTimeout TWENTY_SECONDS;

    /**
     * Passes the converted amount and flags straight to TimeoutDuration.
     */
    public TwentySecondTimeout(long amount, int flags) {
        super(amount, flags);
    }

    static {
        int intValue = DurationSupport.unitValue;
        DurationUnit unit = DurationUnit.SECONDS;
        // 20 seconds is converted once, when the class initializes, with flags 0.
        TwentySecondTimeout twentySecondTimeout = new TwentySecondTimeout(DurationFactory.toDuration(20, unit),
                0);
        TWENTY_SECONDS = twentySecondTimeout;
    }
}
