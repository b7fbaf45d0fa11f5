/*
 * Adapts a coroutine Job to Subscription, so cancelling the subscription cancels the job with a
 * null cause.
 */
package com.calreren.sdk.util;

import kotlinx.coroutines.Job;

public final class JobSubscription implements Subscription {
    public final Job job;

    public JobSubscription(Job job) {
        this.job = job;
    }

    @Override
    public final void cancel() {
        this.job.cancel(null);
    }
}
