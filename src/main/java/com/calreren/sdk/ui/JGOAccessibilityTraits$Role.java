/*
 * Three accessibility roles: generic, link and button. getEntries returns the constants in
 * declaration order, as an entries list built once from values().
 */
package com.calreren.sdk.ui;

public enum JGOAccessibilityTraits$Role {
     GENERIC, 
     LINK, 
     BUTTON;
    private JGOAccessibilityTraits$Role() {
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
    
    private static final  kotlin.enums.EnumEntries $ENTRIES;
    static {
        $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }
    
}
