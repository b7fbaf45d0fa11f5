/*
 * Builds a table from each JGOSDKDataType ordinal to a fixed case number, API_KEY 1 up to UNKNOWN
 * 6.
 */
package com.calreren.sdk.android;

import com.calreren.sdk.JGOSDKDataType;

public abstract class SdkDataTypeSwitchMap
{
    public static final int[] $SwitchMap$com$calreren$sdk$JGOSDKDataType;
    
    static {
        // Each of the six assignments is guarded separately; a constant missing at run time throws
        // NoSuchFieldError, which is swallowed, so its slot stays 0 while the others still fill,
        // and a switch then treats that slot as matching no case.
        final int[] mapping = new int[JGOSDKDataType.values().length];
        try {
            mapping[JGOSDKDataType.API_KEY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[JGOSDKDataType.DEVICE_TOKEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[JGOSDKDataType.LOCATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[JGOSDKDataType.PLAYER_INFO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[JGOSDKDataType.SESSION_KEY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[JGOSDKDataType.UNKNOWN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$JGOSDKDataType = mapping;
    }
}
