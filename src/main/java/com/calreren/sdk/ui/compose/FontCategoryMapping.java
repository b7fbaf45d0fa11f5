/*
 * Builds one table that maps each JGOFontCategory constant, by ordinal, to a case number: SERIF 1,
 * MONOSPACE 2, SERIF_MONOSPACE 3, SANS 4 and UNKNOWN 5. These are the same numbers as the font
 * category table in EnumSwitchMaps.
 */
package com.calreren.sdk.ui.compose;

import com.calreren.sdk.assets.JGOFontCategory;

public abstract class FontCategoryMapping {
    public static final int[] $SwitchMap$com$calreren$sdk$assets$JGOFontCategory;

    static {
        // A category that is unlisted, or missing at run time, keeps 0 because each entry has its
        // own NoSuchFieldError catch.
        int[] is = new int[JGOFontCategory.values().length];
        try {
            is[JGOFontCategory.SERIF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOFontCategory.MONOSPACE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOFontCategory.SERIF_MONOSPACE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOFontCategory.SANS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOFontCategory.UNKNOWN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$assets$JGOFontCategory = is;
    }
}
