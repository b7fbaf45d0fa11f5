package com.calreren.sdk.ui;

/**
 * Accessibility roles. getEntries returns one instance built from values() at class load.
 */
public enum JGOAccessibilityTraits$Role {
     GENERIC, 
     LINK, 
     BUTTON;
    private JGOAccessibilityTraits$Role() {
    }

    public static u6.a_2 getEntries() {
        return $ENTRIES;
    }
    
    private static final  u6.a_2 $ENTRIES;
    static {
        $ENTRIES = kotlin.enums.a_2.a(values());
    }
    
}
