/*
 * The three horizontal text alignments, with an entries list and a companion.
 */
package com.calreren.sdk.box;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum JGOTextBox$TextAlign {

    LEFT,

    RIGHT,

    CENTER;

    /**
     * Built once from values(), so getEntries returns one shared list in declaration order.
     */
    private static final EnumEntries<JGOTextBox$TextAlign> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final TextAlignCompanion Companion = new TextAlignCompanion();

    public static EnumEntries<JGOTextBox$TextAlign> getEntries() {
        return $ENTRIES;
    }
}
