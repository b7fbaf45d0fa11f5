package com.calreren.sdk.box.params;

import app.box.layout.CapitalizationCompanion;

/**
 * Declaration order fixes ordinal(): CAPITALIZATION_NONE is 0, CAPITALIZATION_ALL is 2.
 */
public enum JGOFormTextAttributes$Capitalization {
    CAPITALIZATION_NONE,
    CAPITALIZATION_FIRST,
    CAPITALIZATION_ALL;

    private static final enumentries.EntryList $ENTRIES = kotlin.enums.a_2.a(values());
    public static final CapitalizationCompanion Companion = new CapitalizationCompanion();

    public static enumentries.EntryList getEntries() {
        return $ENTRIES;
    }
}
