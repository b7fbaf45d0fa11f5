package com.calreren.sdk.ui;

/**
 * System bar theme. Each jsonValue is the string that SystemBarThemeCompanion.fromJsonValue
 * compares input against.
 */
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

    public static u6.a_2 getEntries() {
        return $ENTRIES;
    }
    
    private static final  u6.a_2 $ENTRIES;
    static {
        $ENTRIES = kotlin.enums.a_2.a(values());
    }
    public static final SystemBarThemeCompanion Companion;
    static {
        Companion = new SystemBarThemeCompanion();
    }
}
