/*
 * Pairs a date with a time as a value type, equal exactly when both parts are equal.
 */
package com.calreren.sdk.util

public class DateTime(public val date: JGODate, public val time: JGOTime) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DateTime) return false
        if (date != other.date) return false
        if (time != other.time) return false
        return true
    }

    /**
     * Combines both part hashes with factor 31, so equal pairs hash alike.
     */
    override fun hashCode(): Int {
        var result = date.hashCode()
        result = 31 * result + time.hashCode()
        return result
    }

    override fun toString(): String {
        return "JGODateTime(date=$date, time=$time)"
    }
}
