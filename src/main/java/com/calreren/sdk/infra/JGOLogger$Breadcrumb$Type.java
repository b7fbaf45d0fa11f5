/*
 * Kinds of logger breadcrumb; NAVIGATION is the only constant, so getEntries returns a one-element
 * list.
 */
package com.calreren.sdk.infra;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum JGOLogger$Breadcrumb$Type {
    NAVIGATION;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
