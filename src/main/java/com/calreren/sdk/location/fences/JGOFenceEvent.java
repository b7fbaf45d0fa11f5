/*
 * The two fence transitions, ENTER and EXIT, that JGOFence.updateFenceStatus returns; getEntries
 * lists them in declaration order.
 */
package com.calreren.sdk.location.fences;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum JGOFenceEvent {
    ENTER,
    EXIT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
