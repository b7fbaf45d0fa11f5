package com.calreren.sdk.ui;

/**
 * Share destinations. getEntries lists all five, UNKNOWN included, in declaration order.
 */
public enum JGOShareDestination {
     FACEBOOK, 
     EMAIL, 
     TWITTER, 
     SMS, 
     UNKNOWN;
    private JGOShareDestination() {
    }

    public static u6.a_2 getEntries() {
        return $ENTRIES;
    }
    
    private static final  u6.a_2 $ENTRIES;
    static {
        $ENTRIES = kotlin.enums.a_2.a(values());
    }
}
