/*
 * Three date picker modes: calendar, spinner and text. getEntries returns the constants as a list
 * built once at class load, and Companion holds a CoilImageLoaderProviderCompanion instance.
 */
package com.calreren.sdk.ui;

public enum JGODatePickerMode {
     CALENDAR, 
     SPINNER, 
     TEXT;
    private JGODatePickerMode() {
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
    
    private static final  kotlin.enums.EnumEntries $ENTRIES;
    static {
        $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }
    public static final CoilImageLoaderProviderCompanion Companion;
    static {
        Companion = new CoilImageLoaderProviderCompanion();
    }
}
