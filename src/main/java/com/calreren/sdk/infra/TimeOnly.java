/*
 * Wraps a single time granularity as a DateOrTime value with value equality: two instances are
 * equal when they hold the same granularity reference.
 */
package com.calreren.sdk.infra;

public final class TimeOnly implements DateOrTime {
    public final JGODateTimeFormat$LocaleFormat$Granularity time;

    public TimeOnly(JGODateTimeFormat$LocaleFormat$Granularity time) {
        this.time = time;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimeOnly)) {
            return false;
        }
        return this.time == ((TimeOnly)obj).time;
    }

    @Override
    public final int hashCode() {
        // The constructor does not reject a null time, and a null time makes this throw
        // NullPointerException, though equals still compares it.
        return this.time.hashCode();
    }

    @Override
    public final String toString() {
        return "TimeOnly(time=" + this.time + ")";
    }
}
