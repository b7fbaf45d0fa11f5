/*
 * Numbers Android's NetworkInfo.State values CONNECTED, CONNECTING and DISCONNECTED as 1, 2 and 3
 * by ordinal, in a table built at class initialization.
 */
package com.calreren.android;

import android.net.NetworkInfo;

public abstract class NetworkStateSwitchMap {
    public static final int[] $SwitchMap$android$net$NetworkInfo$State;

    static {
        // SUSPENDED, DISCONNECTING and UNKNOWN are not listed, so their slots stay 0 and match no
        // case.
        int[] stateMap = new int[NetworkInfo.State.values().length];
        try {
            stateMap[NetworkInfo.State.CONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[NetworkInfo.State.CONNECTING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[NetworkInfo.State.DISCONNECTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$android$net$NetworkInfo$State = stateMap;
    }
}
