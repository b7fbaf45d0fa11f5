/*
 * Groups font family names into categories, each holding a fixed set of lowercase names, with
 * UNKNOWN holding none. The entries list and Companion are built once when the class loads. Lookup
 * by family name is handed off to JGOFontCategoryUtilsKt.
 */
package com.calreren.sdk.assets;

import java.util.Set;

import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;

public enum JGOFontCategory {
    SANS(SetsKt.setOf(new String[]{"sans", "sans-serif", "roboto", "san francisco", "arial", "open sans", "helvetica"})),
    SERIF(SetsKt.setOf(new String[]{"serif", "times", "times new roman", "palatino", "georgia", "garamond", "baskerville",
            "goudy", "fantasy"})),
    /**
     * "sans-serif-monospace" is listed here as a whole name, separate from "sans-serif" under
     * SANS.
     */
    MONOSPACE(SetsKt.setOf(new String[]{"monospace", "sans-serif-monospace", "monaco"})),
    SERIF_MONOSPACE(SetsKt.setOf(new String[]{"serif-monospace", "courier", "courier new"})),
    /**
     * Its set is empty, so no family name is listed under UNKNOWN.
     */
    UNKNOWN(EmptySet.INSTANCE);

    private static final kotlin.enums.EnumEntries entries;
    public static final JGOFontCategoryCompanion Companion = new JGOFontCategoryCompanion();
    private final Set<String> knownFontFamilies;

    static {
        // Built from values(), so the entries keep declaration order, with SANS first and UNKNOWN
        // last.
        entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }

    JGOFontCategory(Set set) {
        this.knownFontFamilies = set;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    public final Set<String> getKnownFontFamilies() {
        return this.knownFontFamilies;
    }

    /** The category that knows the family name, in any letter case; UNKNOWN when none does. */
    public static JGOFontCategory categoryForFamily(String family) {
        // The category lookup itself is done by JGOFontCategoryUtilsKt; this method only forwards
        // the name to it.
        return JGOFontCategoryUtilsKt.categoryForFamily(family);
    }
}
