package com.calreren.sdk.util;

import kotlinx.coroutines.r0_2;

/**
 * Subscription backed by a coroutine job; cancel forwards to the job with a null argument.
 */
public final class JobSubscription implements Subscription {
    public final r0_2 job;

    public JobSubscription(r0_2 job) {
        this.job = job;
    }

    @Override
    public final void cancel() {
        this.job.g(null);
    }
}
