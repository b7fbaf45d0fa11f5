/*
 * Two report severities, INFO and ERROR, with a cached list of entries in declaration order.
 */
package com.calreren.sdk.report;

public enum JGOReports$Level {
    INFO,
    ERROR;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
