/*
 * Three unit display widths, LONG, SHORT and NARROW, with an EnumEntries list and a shared Event
 * instance as Companion.
 */
package com.calreren.sdk.util;

import kotlin.enums.EnumEntries;

public enum JGOUnitDisplay {
    LONG,
    SHORT,
    NARROW;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final Event Companion = new Event();

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
