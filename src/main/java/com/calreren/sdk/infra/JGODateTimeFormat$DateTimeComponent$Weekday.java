/*
 * Weekday part of a date-time format, offered only as text: LONG → "long", SHORT → "short".
 */
package com.calreren.sdk.infra;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum JGODateTimeFormat$DateTimeComponent$Weekday implements JGODateTimeFormat$DateTimeComponent {
    LONG("long"),
    SHORT("short");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String jsonValue;

    JGODateTimeFormat$DateTimeComponent$Weekday(String jsonValue) {
        this.jsonValue = jsonValue;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @Override
    public String getJsonKey() {
        // Every constant shares this key, so LONG writes weekday = "long".
        return "weekday";
    }

    @Override
    public String getJsonValue() {
        return jsonValue;
    }
}
