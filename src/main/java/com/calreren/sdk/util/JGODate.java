/*
 * Immutable year, month and day triple with value equality, a matching hash and a readable
 * toString.
 */
package com.calreren.sdk.util;

import layout.LayoutUtilsKt;

public final class JGODate {
    public final int year;
    public final int month;
    public final int day;

    /**
     * No range checks are made, so any ints are stored as given, such as month 13 or day 0.
     */
    public JGODate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JGODate)) {
            return false;
        }
        JGODate jGODate = (JGODate) obj;
        return this.year == jGODate.year && this.month == jGODate.month && this.day == jGODate.day;
    }

    public final int hashCode() {
        // Folds the fields with multiplier 31: year 1, month 2, day 3 gives (1*31+2)*31+3 = 1026.
        return (((Integer.hashCode(this.year) * 31) + Integer.hashCode(this.month)) * 31) + Integer.hashCode(this.day);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("JGODate(year=");
        sb.append(this.year);
        sb.append(", month=");
        sb.append(this.month);
        sb.append(", day=");
        return LayoutUtilsKt.appendIntAndChar(sb, this.day, ')');
    }
}
