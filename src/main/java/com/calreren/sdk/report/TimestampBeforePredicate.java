/*
 * Kotlin predicate that returns true for a Long strictly below the threshold.
 */
package com.calreren.sdk.report;

import kotlin.jvm.functions.Function1;

public final class TimestampBeforePredicate implements Function1 {
    public final long threshold;

    public TimestampBeforePredicate(long threshold) {
        this.threshold = threshold;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Strict comparison: with a threshold of 100, 99 gives true and 100 gives false; a
        // non-Long argument throws ClassCastException.
        return Boolean.valueOf(((Long) obj).longValue() < this.threshold);
    }
}
