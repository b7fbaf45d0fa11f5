package com.calreren.sdk.report;

import functions.Transform;

public final class TimestampBeforePredicate implements Transform {
    public final long threshold;

    public TimestampBeforePredicate(long threshold) {
        this.threshold = threshold;
    }

    @Override // functions.Transform
    public final Object invoke(Object obj) {
        // Strictly earlier, so a timestamp equal to threshold gives false. Input must be a
        // non-null Long.
        return Boolean.valueOf(((Long) obj).longValue() < this.threshold);
    }
}
