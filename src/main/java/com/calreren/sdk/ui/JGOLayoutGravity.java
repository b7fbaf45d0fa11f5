package com.calreren.sdk.ui;

/**
 * Gravity along an axis. Declaration order START, MIDDLE, END fixes the ordinals.
 */
public enum JGOLayoutGravity {
     START, 
     MIDDLE, 
     END;
    private JGOLayoutGravity() {
    }

    public static u6.a_2 getEntries() {
        return $ENTRIES;
    }
    
    private static final  u6.a_2 $ENTRIES;
    static {
        $ENTRIES = kotlin.enums.a_2.a(values());
    }
    public static final JGOLayoutGravityCompanion Companion;
    static {
        Companion = new JGOLayoutGravityCompanion();
    }
}
