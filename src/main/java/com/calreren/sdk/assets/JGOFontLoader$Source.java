package com.calreren.sdk.assets;

/**
 * Where a font was resolved from, with NOT_FOUND when nothing was found.
 */
public enum JGOFontLoader$Source {
    NOT_FOUND,
    PLATFORM,
    ASSETS,
    GOOGLE,
    URL;

    private static final u6.a_2 entries;

    static {
        entries = kotlin.enums.a_2.a(values());
    }

    public static u6.a_2 getEntries() {
        return entries;
    }
}
