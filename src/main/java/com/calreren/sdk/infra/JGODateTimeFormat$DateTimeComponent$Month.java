package com.calreren.sdk.infra;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Month part of a date-time format. Besides "numeric" and "2-digit" it offers the text styles LONG
 * and SHORT, giving "long" and "short" under the key "month".
 */
public enum JGODateTimeFormat$DateTimeComponent$Month implements JGODateTimeFormat$DateTimeComponent {
    NUMERIC("numeric"),
    TWO_DIGIT("2-digit"),
    LONG("long"),
    SHORT("short");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String jsonValue;

    JGODateTimeFormat$DateTimeComponent$Month(String jsonValue) {
        this.jsonValue = jsonValue;
    }

    /**
     * Same list on every call, in declaration order: NUMERIC, TWO_DIGIT, LONG, SHORT.
     */
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @Override
    public String getJsonKey() {
        return "month";
    }

    @Override
    public String getJsonValue() {
        return jsonValue;
    }
}
