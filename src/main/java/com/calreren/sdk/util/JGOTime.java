/*
 * Immutable time of day made of hour, minute, second and millisecond, with value equality, a
 * matching hash and a readable toString. Three shared constants cover midnight, noon and 23:59:59
 * with millisecond 0.
 */
package com.calreren.sdk.util;

import layout.LayoutUtilsKt;

public final class JGOTime {
    public static final AttributeType Companion = new AttributeType();
    public static final JGOTime MIDNIGHT = new JGOTime(0, 0, 0, 0);
    public static final JGOTime NOON;
    public static final JGOTime END_OF_DAY;
    public final int hour;
    public final int minute;
    public final int second;
    public final int millisecond;

    static {
        JGOTime jGOTime = new JGOTime(12, 0, 0, 0);
        NOON = jGOTime;
        END_OF_DAY = new JGOTime(23, 59, 59, 0);
    }

    /**
     * No range checks are made, so values such as hour 25 or a negative minute are kept as given.
     */
    public JGOTime(int hour, int minute, int second, int millisecond) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.millisecond = millisecond;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JGOTime)) {
            return false;
        }
        JGOTime jGOTime = (JGOTime) obj;
        // All four fields must match, so 12:00:00.000 and 12:00:00.001 are not equal.
        return this.hour == jGOTime.hour && this.minute == jGOTime.minute && this.second == jGOTime.second && this.millisecond == jGOTime.millisecond;
    }

    public final int hashCode() {
        // Folds the four fields with multiplier 31: for NOON, ((12*31+0)*31+0)*31+0 = 357492.
        return (((((Integer.hashCode(this.hour) * 31) + Integer.hashCode(this.minute)) * 31) + Integer.hashCode(this.second)) * 31) + Integer.hashCode(this.millisecond);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("JGOTime(hour=");
        sb.append(this.hour);
        sb.append(", minute=");
        sb.append(this.minute);
        sb.append(", second=");
        sb.append(this.second);
        sb.append(", millisecond=");
        return LayoutUtilsKt.appendIntAndChar(sb, this.millisecond, ')');
    }
}
