package com.calreren.sdk.ui;

/**
 * Image capture scaling modes. getJsonValue returns the string given to each constant, which does
 * not depend on the constant's name.
 */
public enum JGOImageCaptureScale {
     COVER("cover"), 
     CONTAIN("contain");
    private final String jsonValue;
    private JGOImageCaptureScale(String str) {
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
    public static final ImageCaptureCompanion Companion;
    static {
        Companion = new ImageCaptureCompanion();
    }
}
