/*
 * Share targets: Facebook, email, Twitter and SMS, plus UNKNOWN. getEntries lists them in
 * declaration order.
 */
package com.calreren.sdk.ui;

public enum JGOShareDestination {
     FACEBOOK, 
     EMAIL, 
     TWITTER, 
     SMS, 
     UNKNOWN;
    private JGOShareDestination() {
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
    
    private static final  kotlin.enums.EnumEntries $ENTRIES;
    static {
        $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }
}
