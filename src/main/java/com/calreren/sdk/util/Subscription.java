/*
 * Handle returned by subscribe; JobSubscription, for example, implements cancel by cancelling its
 * job.
 */
package com.calreren.sdk.util;

public interface Subscription {
    void cancel();
}
