/*
 * Two system bar themes, light and dark, each holding its JSON string.
 * SystemBarThemeCompanion.fromJsonValue maps such a string back, ignoring case.
 */
package com.calreren.sdk.ui;

public enum SystemBarTheme {
     LIGHT("light"), 
     DARK("dark");
    private final String jsonValue;
    private SystemBarTheme(String str) {
        this.jsonValue = str;
    }

    public final String getJsonValue() {
        return this.jsonValue;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
    
    private static final  kotlin.enums.EnumEntries $ENTRIES;
    static {
        $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }
    public static final SystemBarThemeCompanion Companion;
    static {
        Companion = new SystemBarThemeCompanion();
    }
}
