/*
 * Three constants, CURRENCY, SEPARATED and ACCOUNTING, plus a cached EnumEntries of them, in
 * declaration order, from getEntries.
 */
package com.calreren.sdk.jslite;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum JGOSpecialFunctionLookup$NumberFormatType {
    CURRENCY,
    SEPARATED,
    ACCOUNTING;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
