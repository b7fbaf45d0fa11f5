/*
 * Overall detail level for a locale-based date-time format, from FULL down to SHORT, each with a
 * lower-case JSON value. Unlike the component enums, it has no JSON key of its own.
 */
package com.calreren.sdk.infra;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum JGODateTimeFormat$LocaleFormat$Granularity {
    FULL("full"),
    LONG("long"),
    MEDIUM("medium"),
    SHORT("short");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Single companion instance, created once at class load.
     */
    public static final GranularityCompanion Companion = new GranularityCompanion();
    private final String jsonValue;

    JGODateTimeFormat$LocaleFormat$Granularity(String jsonValue) {
        this.jsonValue = jsonValue;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getJsonValue() {
        return jsonValue;
    }
}
