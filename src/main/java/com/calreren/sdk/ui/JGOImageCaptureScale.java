/*
 * Two image scaling modes, each carrying the lowercase string used for it in JSON, cover or
 * contain, which getJsonValue returns. Companion holds an ImageCaptureCompanion instance.
 */
package com.calreren.sdk.ui;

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

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
    
    private static final  kotlin.enums.EnumEntries $ENTRIES;
    static {
        $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }
    public static final ImageCaptureCompanion Companion;
    static {
        Companion = new ImageCaptureCompanion();
    }
}
