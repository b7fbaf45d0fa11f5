package com.calreren.sdk.util;

import entries.EnumEntryList;

/**
 * Declaration order fixes ordinals, from VERBOSE 0 to ERROR 4.
 */
public enum JGOLogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR;

    private static final EnumEntryList $ENTRIES = kotlin.enums.a_2.a(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
