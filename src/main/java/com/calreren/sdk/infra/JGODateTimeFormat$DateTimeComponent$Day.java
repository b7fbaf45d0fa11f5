/*
 * Choices for the day part of a date-time format. Every constant shares the key "day" and has its
 * own value, so TWO_DIGIT yields day = "2-digit".
 */
package com.calreren.sdk.infra;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum JGODateTimeFormat$DateTimeComponent$Day implements JGODateTimeFormat$DateTimeComponent {
    NUMERIC("numeric"),
    TWO_DIGIT("2-digit");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String jsonValue;

    JGODateTimeFormat$DateTimeComponent$Day(String jsonValue) {
        this.jsonValue = jsonValue;
    }

    /**
     * Returns the list built once from values() at class load, in declaration order.
     */
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @Override
    public String getJsonKey() {
        return "day";
    }

    @Override
    public String getJsonValue() {
        return jsonValue;
    }
}
