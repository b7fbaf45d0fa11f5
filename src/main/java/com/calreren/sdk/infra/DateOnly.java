/*
 * Wraps a single date granularity as a DateOrTime value with value equality: two instances are
 * equal when they hold the same granularity reference.
 */
package com.calreren.sdk.infra;

public final class DateOnly implements DateOrTime {
    public final JGODateTimeFormat$LocaleFormat$Granularity date;

    public DateOnly(JGODateTimeFormat$LocaleFormat$Granularity date) {
        this.date = date;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DateOnly)) {
            return false;
        }
        return this.date == ((DateOnly)obj).date;
    }

    @Override
    public final int hashCode() {
        // The constructor does not reject a null date, and a null date makes this throw
        // NullPointerException, though equals still compares it.
        return this.date.hashCode();
    }

    @Override
    public final String toString() {
        return "DateOnly(date=" + this.date + ")";
    }
}
