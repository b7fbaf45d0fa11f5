package com.calreren.sdk.assets;

import java.util.Set;

import kotlin.collections.EmptySet;
import kotlin.collections.G;

/**
 * Family names are kept lowercase, and no name sits in more than one set, so a name maps to a
 * single category.
 */
public enum JGOFontCategory {
    SANS(G.J(new String[]{"sans", "sans-serif", "roboto", "san francisco", "arial", "open sans", "helvetica"})),
    SERIF(G.J(new String[]{"serif", "times", "times new roman", "palatino", "georgia", "garamond", "baskerville",
            "goudy", "fantasy"})),
    MONOSPACE(G.J(new String[]{"monospace", "sans-serif-monospace", "monaco"})),
    SERIF_MONOSPACE(G.J(new String[]{"serif-monospace", "courier", "courier new"})),
    /**
     * UNKNOWN has an empty set, so no family name ever matches it.
     */
    UNKNOWN(EmptySet.INSTANCE);

    private static final u6.a_2 entries;
    public static final JGOFontCategoryUtilsKt Companion = new JGOFontCategoryUtilsKt();
    private final Set<String> knownFontFamilies;

    static {
        // Built once at class load, in declaration order.
        entries = kotlin.enums.a_2.a(values());
    }

    JGOFontCategory(Set set) {
        this.knownFontFamilies = set;
    }

    public static u6.a_2 getEntries() {
        return entries;
    }

    public final Set<String> getKnownFontFamilies() {
        return this.knownFontFamilies;
    }
}
