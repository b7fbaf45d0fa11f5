package com.calreren.sdk.util;

import entries.EnumEntryList;

/**
 * Ordinals follow declaration order: LONG 0, SHORT 1, NARROW 2.
 */
public enum JGOUnitDisplay {
    LONG,
    SHORT,
    NARROW;

    private static final EnumEntryList $ENTRIES = kotlin.enums.a_2.a(values());
    public static final Event Companion = new Event();

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
