/*
 * Enumerates three target platforms, IOS, ANDROID and WEB, each carrying a lowercase text that
 * getValue and toString both return.
 */
package com.calreren.sdk.platform;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;


public enum JGOTargetPlatform {
    IOS("ios"),
    ANDROID("android"),
    WEB("web");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    JGOTargetPlatform(String str) {
        this.value = str;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * Returns the lowercase value, so string concatenation yields "android" rather than the
     * constant name ANDROID.
     */
    @Override
    public String toString() {
        return this.value;
    }
}
