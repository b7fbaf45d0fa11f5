/*
 * Enumerates access levels from none to always, each with a lowercase JSON value that toString
 * returns, so ON_DEMAND prints "on-demand" and valueOf cannot parse toString output for any
 * constant.
 */
package com.calreren.sdk.infra;

public enum JGOAccessLevel {
    NONE("none"),
    DENIED("denied"),
    UNSUPPORTED("unsupported"),
    ON_DEMAND("on-demand"),
    FOREGROUND("foreground"),
    ALWAYS("always");

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final ActionBoxModelBase Companion = new ActionBoxModelBase();
    private final String jsonValue;

    JGOAccessLevel(String str) {
        this.jsonValue = str;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getJsonValue() {
        return this.jsonValue;
    }

    @Override
    public String toString() {
        return this.jsonValue;
    }

    /**
     * True for ON_DEMAND, FOREGROUND and ALWAYS; false for NONE, DENIED and UNSUPPORTED.
     */
    public final boolean getIncludesForegroundAccess() {
        return this == FOREGROUND || this == ALWAYS || this == ON_DEMAND;
    }
}
