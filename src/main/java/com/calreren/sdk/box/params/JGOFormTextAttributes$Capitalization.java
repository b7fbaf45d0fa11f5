/*
 * Lists three capitalization modes: none, first, or all. getEntries returns the entries fixed once
 * in declaration order, and Companion holds a single CapitalizationCompanion instance.
 */
package com.calreren.sdk.box.params;

import app.box.layout.CapitalizationCompanion;

public enum JGOFormTextAttributes$Capitalization {
    CAPITALIZATION_NONE,
    CAPITALIZATION_FIRST,
    CAPITALIZATION_ALL;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final CapitalizationCompanion Companion = new CapitalizationCompanion();

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
