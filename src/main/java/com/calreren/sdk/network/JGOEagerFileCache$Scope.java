package com.calreren.sdk.network;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Names three kinds of cached files, each carrying the path string it was built with.
 */
public enum JGOEagerFileCache$Scope {
    AUDIO("audios"),
    VIDEO("videos"),
    FONTS("fonts");

    /**
     * Built once from values(), so getEntries returns the same list object on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final ScopeCompanion Companion = new ScopeCompanion();
    private final String path;

    JGOEagerFileCache$Scope(String str) {
        this.path = str;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getPath() {
        return this.path;
    }
}
