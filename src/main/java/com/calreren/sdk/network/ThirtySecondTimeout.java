package com.calreren.sdk.network;

import java.util.concurrent.TimeUnit;

/**
 * Shared TimeoutDuration that allows thirty seconds per attempt and gives fifteen retries.
 */
public final class ThirtySecondTimeout extends TimeoutDuration {
    public static final ThirtySecondTimeout THIRTY_SECONDS;

    public ThirtySecondTimeout(long amount, int flags) {
        super(amount, flags);
    }

    static {
        // 30 seconds converts to 30000 ms; the 15 passed next is what getRetries returns.
        long amount = TimeUnit.SECONDS.toMillis(30);
        ThirtySecondTimeout thirtySecondTimeout = new ThirtySecondTimeout(amount,
                15);
        THIRTY_SECONDS = thirtySecondTimeout;
    }
}
