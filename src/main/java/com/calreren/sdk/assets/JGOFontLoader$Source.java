/*
 * Six constants, with an entries list built once from values() in declaration order; NOT_FOUND
 * comes first, so its ordinal is 0.
 */
package com.calreren.sdk.assets;

public enum JGOFontLoader$Source {
    NOT_FOUND,
    PLATFORM,
    ASSETS,
    GOOGLE,
    BUNDLE,
    URL;

    private static final kotlin.enums.EnumEntries entries;

    static {
        entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
