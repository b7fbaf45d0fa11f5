package com.calreren.sdk.util;

import entries.EnumEntryList;

/**
 * Two sign styles; the entries list is built once when the class loads.
 */
public enum JGONumberFormatOptions$CurrencySign {
    STANDARD,
    ACCOUNTING;

    private static final EnumEntryList $ENTRIES = kotlin.enums.a_2.a(values());
    public static final CurrencySignCompanion Companion = new CurrencySignCompanion();

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
