/*
 * Enumerates the font style choices, each carrying a lowercase key fixed at construction; toString
 * returns that key, so ITALIC prints as "italic" while name() still gives "ITALIC".
 */
package com.calreren.sdk.box.params;

public enum JGOFontParams$FontStyle {
    NORMAL("normal"),
    ITALIC("italic"),
    OBLIQUE("oblique");

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String key;

    private JGOFontParams$FontStyle(String str) {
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
