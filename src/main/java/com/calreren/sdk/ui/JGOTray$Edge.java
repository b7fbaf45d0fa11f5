package com.calreren.sdk.ui;

/**
 * The four tray edges. getEntries returns them in the order LEFT, TOP, RIGHT, BOTTOM.
 */
public enum JGOTray$Edge {
     LEFT, 
     TOP, 
     RIGHT, 
     BOTTOM;
    private JGOTray$Edge() {
    }

    public static u6.a_2 getEntries() {
        return $ENTRIES;
    }
    
    private static final  u6.a_2 $ENTRIES;
    static {
        $ENTRIES = kotlin.enums.a_2.a(values());
    }
    public static final EmptyUiMarker Companion;
    static {
        Companion = new EmptyUiMarker();
    }
}
