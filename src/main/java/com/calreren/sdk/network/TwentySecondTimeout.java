package com.calreren.sdk.network;

import java.util.concurrent.TimeUnit;

/**
 * Shared TimeoutDuration that allows twenty seconds per attempt and makes no retries.
 */
public final class TwentySecondTimeout extends TimeoutDuration {
    public static final TwentySecondTimeout TWENTY_SECONDS;

    public TwentySecondTimeout(long amount, int flags) {
        super(amount, flags);
    }

    static {
        // 20 seconds converts to 20000 ms, and the flags value of 0 means getRetries returns 0.
        TwentySecondTimeout twentySecondTimeout = new TwentySecondTimeout(TimeUnit.SECONDS.toMillis(20),
                0);
        TWENTY_SECONDS = twentySecondTimeout;
    }
}
