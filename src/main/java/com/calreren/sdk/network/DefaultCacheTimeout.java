/*
 * Shared TimeoutDuration with JGOHttp.defaultTimeout as the time per attempt and no retries.
 */
package com.calreren.sdk.network;

public final class DefaultCacheTimeout extends TimeoutDuration {
    public static final DefaultCacheTimeout DEFAULT_CACHE;

    public DefaultCacheTimeout(long amount, int flags) {
        super(amount, flags);
    }

    static {
        // The long is copied when the class initializes, so DEFAULT_CACHE keeps that value from
        // then on.
        long intValue = JGOHttp.defaultTimeout;
        DefaultCacheTimeout defaultCacheTimeout = new DefaultCacheTimeout(intValue,
                0);
        DEFAULT_CACHE = defaultCacheTimeout;
    }
}
