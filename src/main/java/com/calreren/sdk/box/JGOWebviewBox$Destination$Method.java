/*
 * HTTP request methods that a webview destination can use, GET or POST.
 */
package com.calreren.sdk.box;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum JGOWebviewBox$Destination$Method {

    GET,

    POST;

    /**
     * Built once from values(), so getEntries returns one shared list in declaration order.
     */
    private static final EnumEntries<JGOWebviewBox$Destination$Method> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final DestinationMethodCompanion Companion = new DestinationMethodCompanion();

    public static EnumEntries<JGOWebviewBox$Destination$Method> getEntries() {
        return $ENTRIES;
    }
}
