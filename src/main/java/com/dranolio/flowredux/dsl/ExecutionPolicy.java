/*
 * Lists three execution policies and exposes them as an entry list built once from values() when
 * the class loads.
 */
package com.dranolio.flowredux.dsl;

public enum ExecutionPolicy {
    CANCEL_PREVIOUS,
    UNORDERED,
    ORDERED;

    private static final enums.EnumEntryList $ENTRIES = kotlin.enums.a_2.a(values());

    private ExecutionPolicy() {
    }

    public static enums.EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
