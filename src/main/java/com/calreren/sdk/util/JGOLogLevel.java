/*
 * Five log levels declared in order from VERBOSE to ERROR, with an EnumEntries list of them.
 */
package com.calreren.sdk.util;

import kotlin.enums.EnumEntries;

public enum JGOLogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
