/*
 * Text decoration choices: none, or a line under, over or through the text.
 */
package com.calreren.sdk.box;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum JGOTextBox$TextDecoration {

    NONE,

    UNDERLINE,

    OVERLINE,

    LINE_THROUGH;

    /**
     * Built once from values(), so getEntries returns one shared list with NONE first.
     */
    private static final EnumEntries<JGOTextBox$TextDecoration> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final TextDecorationCompanion Companion = new TextDecorationCompanion();

    public static EnumEntries<JGOTextBox$TextDecoration> getEntries() {
        return $ENTRIES;
    }
}
