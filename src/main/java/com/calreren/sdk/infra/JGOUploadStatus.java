/*
 * States of an upload, each mapped to the lower-case string written for it, e.g. ERROR gives
 * "error". The final getJsonValue returns that string.
 */
package com.calreren.sdk.infra;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum JGOUploadStatus {
    STARTED("started"),
    ERROR("error"),
    SUCCESS("success");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String jsonValue;

    JGOUploadStatus(String jsonValue) {
        this.jsonValue = jsonValue;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getJsonValue() {
        return jsonValue;
    }
}
