/*
 * Two currency sign styles, STANDARD and ACCOUNTING, with an EnumEntries list and a shared
 * CurrencySignCompanion instance.
 */
package com.calreren.sdk.util;

import kotlin.enums.EnumEntries;

public enum JGONumberFormatOptions$CurrencySign {
    STANDARD,
    ACCOUNTING;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final CurrencySignCompanion Companion = new CurrencySignCompanion();

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
