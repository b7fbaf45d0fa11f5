/*
 * Four edges: left, top, right and bottom. The entries list is built at class load, and Companion
 * holds an EmptyUiMarker instance.
 */
package com.calreren.sdk.ui;

public enum JGOTray$Edge {
     LEFT, 
     TOP, 
     RIGHT, 
     BOTTOM;
    private JGOTray$Edge() {
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
    
    private static final  kotlin.enums.EnumEntries $ENTRIES;
    static {
        $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }
    public static final EmptyUiMarker Companion;
    static {
        Companion = new EmptyUiMarker();
    }
}
