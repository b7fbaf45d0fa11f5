package com.calreren.sdk.network;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Entries are in declaration order, so reordering changes ordinals and getEntries order.
 */
public enum JGONetworkInfo$WifiStatus {
    UNAVAILABLE,
    NOT_CONNECTED,
    CONNECTING,
    CONNECTED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
