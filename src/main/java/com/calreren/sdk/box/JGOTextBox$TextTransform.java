/*
 * Case transforms for text: none, capitalize, upper case or lower case.
 */
package com.calreren.sdk.box;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum JGOTextBox$TextTransform {

    NONE,

    CAPITALIZE,

    UPPERCASE,

    LOWERCASE;

    /**
     * Built once from values(), so getEntries returns one shared list with NONE first.
     */
    private static final EnumEntries<JGOTextBox$TextTransform> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final TextTransformCompanion Companion = new TextTransformCompanion();

    public static EnumEntries<JGOTextBox$TextTransform> getEntries() {
        return $ENTRIES;
    }
}
