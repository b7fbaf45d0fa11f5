/*
 * Lists four app permissions (camera, location, notifications and Bluetooth), with entries fixed
 * in declaration order.
 */
package com.calreren.sdk.infra;

public enum JGOAppPermission {
    CAMERA,
    LOCATION,
    NOTIFICATIONS,
    BLUETOOTH;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
