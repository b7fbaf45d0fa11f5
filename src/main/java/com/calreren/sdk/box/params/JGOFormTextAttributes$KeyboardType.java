/*
 * Lists five keyboard kinds for text entry, with DEFAULT first. getEntries returns them in
 * declaration order, and Companion holds one KeyboardTypeCompanion instance.
 */
package com.calreren.sdk.box.params;

import app.box.layout.KeyboardTypeCompanion;

public enum JGOFormTextAttributes$KeyboardType {
    DEFAULT,
    PHONE,
    NUMBER,
    DECIMAL,
    EMAIL;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final KeyboardTypeCompanion Companion = new KeyboardTypeCompanion();

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
