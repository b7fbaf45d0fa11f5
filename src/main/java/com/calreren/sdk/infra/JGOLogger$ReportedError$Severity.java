/*
 * Severity levels for a reported error, declared FATAL, ERROR, CONTENT, DEBUG, so their ordinals
 * run 0 to 3 in that order.
 */
package com.calreren.sdk.infra;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum JGOLogger$ReportedError$Severity {
    FATAL,
    ERROR,
    CONTENT,
    DEBUG;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
