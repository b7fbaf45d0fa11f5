/*
 * Shared TimeoutDuration that allows one minute per attempt and makes no retries.
 */
package com.calreren.sdk.network;

import java.util.concurrent.TimeUnit;

public final class OneMinuteTimeout extends TimeoutDuration {
    public static final OneMinuteTimeout ONE_MINUTE;
    public OneMinuteTimeout(long amount, int u) {
        super(amount, u);
    }

    static {
        // 60 seconds converts to 60000 milliseconds, which becomes the value field.
        long amount = TimeUnit.SECONDS.toMillis(60);
        OneMinuteTimeout oneMinuteTimeout = new OneMinuteTimeout(amount,
                0);
        ONE_MINUTE = oneMinuteTimeout;
    }
}
