/*
 * Lists the causes that can start an action, and maps each cause to a lowercase label in
 * sCauseTypeMappings. The static block fills the map once when the class loads. All 22 constants
 * have an entry, so a new constant needs its own put, or lookups for it return null.
 */
package com.calreren.sdk.actiondata;

import java.util.HashMap;

public enum JGOCauseType {
    CT_UNKNOWN,
    CT_EVENT,

    CT_APP_LAUNCH,
    CT_BUTTON_PRESS,
    CT_FORCE_UPGRADE,
    CT_ORIENTATION,
    CT_PREVIEW,
    CT_FORM,
    CT_PULL_TO_REFRESH,
    CT_PUSH,
    CT_SERVER,
    CT_SWIPE_LEFT,
    CT_SWIPE_RIGHT,
    CT_SHAKE,
    CT_TAPCENTIVE,
    CT_TIMER_FIRED,
    CT_TTL,
    CT_VOICE,
    CT_UNITY,
    CT_URL_SCHEME,
    CT_WEBVIEW,
    CT_NFC,
    ;

    public static final CauseTypeLabels Companion = CauseTypeLabels.INSTANCE;
    /**
     * The map is package-visible and mutable. Most labels drop CT_ and lowercase the name, except
     * that CT_APP_LAUNCH gives "start", CT_PULL_TO_REFRESH gives "pull" and CT_TIMER_FIRED gives
     * "timer_fire".
     */
    static final HashMap<JGOCauseType, String> sCauseTypeMappings;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    static {
        // The order of the puts does not matter, because a HashMap keeps no order.
        sCauseTypeMappings = new HashMap<>();
        sCauseTypeMappings.put(CT_APP_LAUNCH, "start");
        sCauseTypeMappings.put(CT_BUTTON_PRESS, "button_press");
        sCauseTypeMappings.put(CT_FORCE_UPGRADE, "force_upgrade");
        sCauseTypeMappings.put(CT_ORIENTATION, "orientation");
        sCauseTypeMappings.put(CT_PREVIEW, "preview");
        sCauseTypeMappings.put(CT_PULL_TO_REFRESH, "pull");
        sCauseTypeMappings.put(CT_PUSH, "push");
        sCauseTypeMappings.put(CT_SERVER, "server");
        sCauseTypeMappings.put(CT_FORM, "form");
        sCauseTypeMappings.put(CT_SWIPE_LEFT, "swipe_left");
        sCauseTypeMappings.put(CT_SWIPE_RIGHT, "swipe_right");
        sCauseTypeMappings.put(CT_SHAKE, "shake");
        sCauseTypeMappings.put(CT_TAPCENTIVE, "tapcentive");
        sCauseTypeMappings.put(CT_TIMER_FIRED, "timer_fire");
        sCauseTypeMappings.put(CT_TTL, "ttl");
        sCauseTypeMappings.put(CT_VOICE, "voice");
        sCauseTypeMappings.put(CT_UNITY, "unity");
        sCauseTypeMappings.put(CT_URL_SCHEME, "url_scheme");
        sCauseTypeMappings.put(CT_WEBVIEW, "webview");
        sCauseTypeMappings.put(CT_UNKNOWN, "unknown");
        sCauseTypeMappings.put(CT_NFC, "nfc");
        sCauseTypeMappings.put(CT_EVENT, "event");
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
