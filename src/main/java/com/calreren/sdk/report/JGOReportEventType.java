package com.calreren.sdk.report;

/**
 * The event of a report. A report carries the constant's name as its "event", and the host's
 * logReport looks a type up by that name.
 */
public enum JGOReportEventType {
    APP_START,
    APP_STOP,
    APP_CRASH,
    ERROR,
    INFO,
    HTTP,
    LOCATION,
    LOGIN,
    LOGOUT,
    DEEP_LINK,
    PUSH,
    SCAN,
    MAP,
    WEBVIEW,
    TEL,
    SMS,
    MAILTO,
    SHARE,
    SHARE_EMAIL,
    SHARE_SMS,
    SHARE_FACEBOOK,
    SHARE_TWITTER,
    FACEBOOK_CONNECT,
    SCENE_CHANGE,
    SCENE_LOAD_TIME,
    SCENE_VIEW_TIME,
    LIST_VIEW_TIME,
    TRACK_EVENT,
    FENCE_ENTER,
    FENCE_EXIT,
    FENCE_TRIGGER,
    GT_USB_CON,
    GT_USB_DIS,
    ACUANT_SELFIE_CAPTURED,
    DEBUG_STARTUP,
    DEBUG_FORM,
    DEBUG_GENERIC_INFO,
    DEBUG_LOCAL_SCENE_CHANGE,
    DEBUG_LOCATION_INFO,
    DEBUG_FENCE_INFO,
    DEBUG_BEACON_INFO;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * The DEBUG_* events, which are sent only while server or local debugging is on.
     */
    public final boolean isDebugEvent() {
        return name().startsWith("DEBUG_");
    }
}
