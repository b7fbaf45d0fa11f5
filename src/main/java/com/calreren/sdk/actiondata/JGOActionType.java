/*
 * Enumerates the action kinds and, when the class loads, builds a CaseInsensitiveLookup that maps
 * each constant's name() to the constant, in declaration order. Adding a constant above the
 * closing semicolon puts it into values(), getEntries() and the lookup with no other change.
 */
package com.calreren.sdk.actiondata;

import java.util.ArrayList;

import com.calreren.sdk.util.CaseInsensitiveLookup;

import kotlin.Pair;

public enum JGOActionType {
    /**
     * Declaration order fixes the ordinals and the order in which values(), getEntries() and the
     * lookup list the constants.
     */
    REPLACE_ROOT_SCENE,
    REPLACE_PARENT_SCENE,
    REPLACE_INCLUDE,
    REPLACE_REPLICATOR,

    NAVIGATE_BACK,
    REFRESH_SCENE,
    REFRESH_VARIABLE,
    SET_VARIABLE,
    SET_LAYER_PROPERTY,
    LOGOUT,

    MARK_CONTENT_READ,
    SUBMIT_FORM,
    TRIGGER_SUBMIT,
    SHOW_SPINNER,
    SHOW_ERROR_MESSAGE,
    SHOW_MESSAGE,

    HTTP,
    TEL,
    EMAIL,
    SMS,
    OPEN_APP,
    MAP,
    FACEBOOK_CONNECT,
    SHARE,

    INIT_TRAY,
    TOGGLE_TRAY,
    CLOSE_TRAY,
    CHANGE_TRAY,
    PROMPT_FOR_SERVICES,
    INVOKE_HANDLER,
    INVOKE_ACTIONS,
    EXPANDO,
    ANIMATE,
    QR_SCAN,
    CARD_SCAN,
    UNITY,
    COCOS2D,
    PAUSE_CALREREN,
    SELECT_ITEM,
    PICK_DATE,
    ADD_TO_CALENDAR,

    MAXIMIZE_BRIGHTNESS,
    OPEN_SETTINGS,
    INTERNAL_SETTINGS,

    EXIT,

    GT_CONNECT,
    GT_DISCONNECT,
    IGT_CONNECT,
    IGT_NFC_CONNECT,
    IGT_CONNECT_WITH_CALIBRATION,
    IGT_DISCONNECT,
    IGT_TRANSFER,
    IGT_CASH_OUT,
    IGT_POINTPLAY_ACTIVATE,
    IGT_XTRACREDIT_ACTIVATE,
    IGT_ACCOUNT_INQUIRY,
    IGT_CASH_OUT_INTERCEPT_MODE,
    IGT_SEND_PIN,
    IGT_DOC_UPLOAD,
    KEYPR_INIT_KEY,
    KEYPR_UNLOCK,
    KEYPR_CHECKIN,
    KEYPR_CHECKOUT,
    KEYPR_EMAIL_FOLIO,
    OPENKEY_UNLOCK,
    SG_CONNECT,
    SG_DISCONNECT,
    MTS_CONNECT,
    MTS_DISCONNECT,
    BIOMETRIC_STORE_CREDENTIALS,
    BIOMETRIC_SUBMIT_CREDENTIALS,
    BIOMETRIC_RETRIEVE_CREDENTIALS,
    BIOMETRIC_DELETE_CREDENTIALS,

    CHANGE_PROPERTY,
    PLAY_VIDEO,
    PLAY_AUDIO,
    MEDALLIA_SHOW_FORM,
    ZAPLOX_REFRESH_RESERVATIONS,
    ZAPLOX_FIND_RESERVATION,
    ZAPLOX_CHECKIN,
    ZAPLOX_CHECKOUT,
    ZAPLOX_REFRESH_RESERVATION,
    ZAPLOX_UNLOCK,
    ZAPLOX_UNLOCK_KEY,
    ZAPLOX_STOP_UNLOCK,
    ZAPLOX_FOLIO,
    ZENDESK_SHOW_CHAT,
    MERIDIAN_SHOW_MAP,
    AXS_SHOW_TICKETS,
    OSS_LICENSES,
    REQUEST_APP_REVIEW,
    SSE,
    DOWNLOAD,
    TRACK_EVENT,
    SELECT_IMAGE,
    CAPTURE_PHOTO,
    TAKE_PHOTO,
    SELECT_DOCUMENT,
    CAPTURE_SIGNATURE,
    CLEAR_SIGNATURE,
    ACUANT_CAPTURE_DOCUMENT,
    ACUANT_CAPTURE_SELFIE,
    SMOOCH_CONVERSATION,
    SMOOCH_CONVERSATION_LIST,
    IDCOMPLY_CAPTURE_DOCUMENT,
    IDCOMPLY_CAPTURE_SELFIE,
    SPAN_DOCUMENT_UPLOAD,
    VIRDEE_REFRESH_RESERVATIONS,
    VIRDEE_REFRESH_RESERVATION,
    VIRDEE_FIND_RESERVATION,
    VIRDEE_LAUNCH_CHECKIN,
    VIRDEE_LAUNCH_CHECKOUT,
    VIRDEE_LAUNCH_FOLIO,
    VIRDEE_LAUNCH_KEY,
    VIRDEE_LAUNCH_USER_INFORMATION,
    ACRES_CARD_IN,
    ACRES_CONNECT,
    ACRES_DISCONNECT,
    ACRES_FUND,
    ACRES_CASH_OUT,
    ACRES_CANCEL_CASH_OUT,
    OASIS_CONNECT,
    OASIS_PAIR,
    OASIS_DISCONNECT,
    AUTH0_LOGIN,
    EGIFTIFY_LAUNCH_FLOW,
    SCAN_FOR_BEACON,
    SCAN_FOR_BEACONS,
    KIOSK_CONNECT,
    KIOSK_SEND,
    KIOSK_ENABLE_DEVICE,
    KIOSK_ENABLE_DEVICES,
    KIOSK_GET_DEVICES,
    KIOSK_FIND_DEVICE,
    KIOSK_PRINT_RECEIPT,
    IDSCAN,
    DELAY,
    VOID,
    FETCH,
    EMIT,
    INSPECT,
    CRASH,

    // Kiosk actions, run by the kiosk extension.
    LOAD_RAR_FILE_ACTION,
    LOAD_MASTERCARD_RAR_FILE_ACTION,
    SHOW_ID_SCANNER_ACTION,
    CHECK_ID_SCANNER_CONNECTION,
    LOG_DEBUG_MESSAGE_ACTION,
    LOG_VERBOSE_MESSAGE_ACTION,
    GET_APP_VERSIONS,
    /**
     * Ends the constant list, so new constants belong above this line.
     */
    ;

    /**
     * The companion object has no members.
     */
    public static final JGOActionTypeCompanion Companion = new JGOActionTypeCompanion();

    // The scene dependency analyzer's names for the actions that open a scene; they are no
    // constants, so no action is known by them. A replace names its scene in the first token,
    // INIT_TRAY and TOGGLE_TRAY in the third, as [scene id, content id].
    public static final JGOActionType NAVIGATE_PUSH = REPLACE_ROOT_SCENE;
    /**
     * Each alias is the same instance as its target, so == and switch cases cannot tell them
     * apart. For example, NAVIGATE_POP == REPLACE_PARENT_SCENE.
     */
    public static final JGOActionType NAVIGATE_POP = REPLACE_PARENT_SCENE;
    public static final JGOActionType NAVIGATE_POP_ROOT = REPLACE_INCLUDE;
    public static final JGOActionType HTTP_REQUEST = INIT_TRAY;
    public static final JGOActionType HTTP_GET = TOGGLE_TRAY;
    public static final JGOActionType HTTP_POST = TOGGLE_TRAY;

    private static final kotlin.enums.EnumEntries $ENTRIES;
    /**
     * The keys are the constants' name() strings, such as "SET_VARIABLE".
     */
    public static final CaseInsensitiveLookup lookup;

    static {
        // This must be set before the loop, because getEntries() reads it and would return null if
        // called earlier.
        $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

        // pairs each action name with its type for lookup
        Iterable entries = getEntries();
        // Presizes the list to the size of the entries, or to 10 when Kotlin cannot tell the size.
        ArrayList list = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(entries, 10));

        for (JGOActionType item : (Iterable<JGOActionType>) entries) {
            String key = item.name();
            Pair pair = new Pair<>(key, item);
            list.add(pair);
        }

        lookup = new CaseInsensitiveLookup(list);
    }

    /**
     * Returns the same immutable list on each call, built once from values().
     */
    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
