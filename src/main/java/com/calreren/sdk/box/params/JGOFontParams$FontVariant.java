/*
 * Enumerates the two font variant choices with their keys; toString returns the key, so SMALLCAPS
 * prints as "small-caps", which differs from its constant name and so cannot be passed back to
 * valueOf.
 */
package com.calreren.sdk.box.params;

public enum JGOFontParams$FontVariant {
    NONE("none"),
    SMALLCAPS("small-caps");

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String key;

    JGOFontParams$FontVariant(String str) {
        this.key = str;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getKey() {
        return this.key;
    }

    @Override
    public String toString() {
        return this.key;
    }
}
