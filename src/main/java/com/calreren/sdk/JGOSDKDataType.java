/*
 * Names the kinds of SDK data. Each kind carries a fixed lowercase JSON name, which is also its
 * toString text, and getDataType maps a name back to its constant.
 */
package com.calreren.sdk;

public enum JGOSDKDataType {
    UNKNOWN("unknown"),
    API_KEY("api_key"),
    DEVICE_TOKEN("device_token"),
    LOCATION("location"),
    PLAYER_INFO("player_info"),
    SESSION_KEY("session_key");

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final JGOSDKDataTypeCompanion Companion = new JGOSDKDataTypeCompanion();
    private final String jsonName;

    JGOSDKDataType(String jsonName) {
        this.jsonName = jsonName;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getJsonName() {
        return this.jsonName;
    }

    @Override
    public String toString() {
        return this.jsonName;
    }

    /**
     * Matches without regard to case, so "API_KEY" gives API_KEY. A null or unmatched name gives
     * UNKNOWN.
     */
    public static final JGOSDKDataType getDataType(String value) {
        Companion.getClass();
        return JGOSDKDataTypeCompanion.findByJsonName(value);
    }
}
