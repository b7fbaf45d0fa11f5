/*
 * Time-zone-name part of a date-time format; it has only the text styles LONG → "long" and SHORT →
 * "short".
 */
package com.calreren.sdk.infra;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum JGODateTimeFormat$DateTimeComponent$TimeZone implements JGODateTimeFormat$DateTimeComponent {
    LONG("long"),
    SHORT("short");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String jsonValue;

    JGODateTimeFormat$DateTimeComponent$TimeZone(String jsonValue) {
        this.jsonValue = jsonValue;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @Override
    public String getJsonKey() {
        // The key is "timeZoneName", so choosing SHORT yields timeZoneName = "short".
        return "timeZoneName";
    }

    @Override
    public String getJsonValue() {
        return jsonValue;
    }
}
