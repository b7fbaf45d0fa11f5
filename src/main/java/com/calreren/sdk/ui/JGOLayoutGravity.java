/*
 * Three gravity positions: start, middle and end. The entries list is built at class load, and a
 * companion instance is shared.
 */
package com.calreren.sdk.ui;

public enum JGOLayoutGravity {
     START, 
     MIDDLE, 
     END;
    private JGOLayoutGravity() {
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
    
    private static final  kotlin.enums.EnumEntries $ENTRIES;
    static {
        $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }
    public static final JGOLayoutGravityCompanion Companion;
    static {
        Companion = new JGOLayoutGravityCompanion();
    }
}
