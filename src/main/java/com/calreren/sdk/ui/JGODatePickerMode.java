package com.calreren.sdk.ui;

/**
 * Date picker modes. getEntries returns one instance built from values() once at class load.
 */
public enum JGODatePickerMode {
     CALENDAR, 
     SPINNER, 
     TEXT;
    private JGODatePickerMode() {
    }

    public static u6.a_2 getEntries() {
        return $ENTRIES;
    }
    
    private static final  u6.a_2 $ENTRIES;
    static {
        $ENTRIES = kotlin.enums.a_2.a(values());
    }
    public static final CoilImageLoaderProviderCompanion Companion;
    static {
        Companion = new CoilImageLoaderProviderCompanion();
    }
}
