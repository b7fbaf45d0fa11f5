/*
 * Choices for the year part of a date-time format: NUMERIC gives "numeric" and TWO_DIGIT gives
 * "2-digit", both under the key "year".
 */
package com.calreren.sdk.infra;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum JGODateTimeFormat$DateTimeComponent$Year implements JGODateTimeFormat$DateTimeComponent {
    NUMERIC("numeric"),
    TWO_DIGIT("2-digit");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String jsonValue;

    JGODateTimeFormat$DateTimeComponent$Year(String jsonValue) {
        this.jsonValue = jsonValue;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @Override
    public String getJsonKey() {
        // Constant for every entry; only getJsonValue differs between the two constants, e.g.
        // TWO_DIGIT writes year = "2-digit".
        return "year";
    }

    @Override
    public String getJsonValue() {
        return jsonValue;
    }
}
