/*
 * Maps each app permission's ordinal to a case number: camera 1, location 2, notifications 3 and
 * Bluetooth 4, with any other constant left at 0.
 */
package com.calreren.sdk.infra;

public abstract class PermissionSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$infra$JGOAppPermission;

    static {
        int[] ordinals = new int[JGOAppPermission.values().length];
        // A NoSuchFieldError for an absent constant is swallowed, so its slot stays 0 while the
        // remaining entries still fill.
        try {
            ordinals[JGOAppPermission.CAMERA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[JGOAppPermission.LOCATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[JGOAppPermission.NOTIFICATIONS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[JGOAppPermission.BLUETOOTH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$infra$JGOAppPermission = ordinals;
    }
}
