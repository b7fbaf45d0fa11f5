/*
 * Seven rounding modes, each carrying a JavaScript-style name, such as "halfExpand" for
 * HALF_EXPAND. A static block uses these names to build JS_NAME_INDEX, a CaseInsensitiveLookup
 * that maps each name to its mode.
 */
package com.calreren.sdk.util;

import java.util.ArrayList;

import kotlin.enums.EnumEntries;

import kotlin.Pair;

public enum JGONumberFormatOptions$RoundingMode {
    CEIL("ceil"),
    FLOOR("floor"),
    EXPAND("expand"),
    TRUNC("trunc"),
    HALF_EXPAND("halfExpand"),
    HALF_TRUNC("halfTrunc"),
    HALF_EVEN("halfEven");

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final RoundingModeCompanion Companion = new RoundingModeCompanion();
    static final CaseInsensitiveLookup JS_NAME_INDEX;
    private final String jsName;

    // Index of all modes by their JavaScript name.
    static {
        // Enum constants are constructed before this static block runs, so values() and each
        // jsName are already set here.
        JGONumberFormatOptions$RoundingMode[] modes = values();
        ArrayList arrayList = new ArrayList(modes.length);
        for (JGONumberFormatOptions$RoundingMode mode : modes) {
            // Each pair is (name, mode), for example ("halfEven", HALF_EVEN).
            arrayList.add(new Pair(mode.jsName, mode));
        }
        JS_NAME_INDEX = new CaseInsensitiveLookup(arrayList);
    }

    JGONumberFormatOptions$RoundingMode(String jsName) {
        this.jsName = jsName;
    }

    public final String getJsName() {
        return this.jsName;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
