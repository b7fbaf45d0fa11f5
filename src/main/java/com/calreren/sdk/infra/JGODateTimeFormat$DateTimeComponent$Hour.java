/*
 * Choices for the hour part of a date-time format; getJsonKey is "hour" for every constant, and
 * getJsonValue gives "numeric" or "2-digit".
 */
package com.calreren.sdk.infra;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum JGODateTimeFormat$DateTimeComponent$Hour implements JGODateTimeFormat$DateTimeComponent {
    NUMERIC("numeric"),
    TWO_DIGIT("2-digit");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String jsonValue;

    JGODateTimeFormat$DateTimeComponent$Hour(String jsonValue) {
        this.jsonValue = jsonValue;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @Override
    public String getJsonKey() {
        // The key is fixed per enum, not per constant; only the value differs between NUMERIC and
        // TWO_DIGIT.
        return "hour";
    }

    @Override
    public String getJsonValue() {
        return jsonValue;
    }
}
