package com.calreren.sdk.network;

/**
 * Subclasses supply both availability and the status label; nothing is implemented here.
 */
public abstract class NetworkProbe {
    public abstract boolean isAvailable();

    public abstract String getStatusLabel();

    /** The SSID of the network, which is its status label. */
    public final String ssid() {
        return getStatusLabel();
    }

    /** Whether the network hides its SSID, which is the flag that availability reports. */
    public final boolean isHiddenSsid() {
        return isAvailable();
    }
}
