/*
 * Numbers the JGOAppPermission constants by ordinal, CAMERA as 1 through LOCATION as 4, in a table
 * built at class initialization so that a switch can use fixed case numbers.
 */
package com.calreren.android;

import com.calreren.sdk.infra.JGOAppPermission;

public abstract class AppPermissionSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$infra$JGOAppPermission;

    static {
        // The table is sized from the runtime values(). A permission that is not listed, or one
        // whose NoSuchFieldError is caught, reads 0.
        int[] permissionMap = new int[JGOAppPermission.values().length];
        try {
            permissionMap[JGOAppPermission.CAMERA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            permissionMap[JGOAppPermission.BLUETOOTH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            permissionMap[JGOAppPermission.NOTIFICATIONS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            permissionMap[JGOAppPermission.LOCATION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$infra$JGOAppPermission = permissionMap;
    }
}
