package com.calreren.sdk.network;

/**
 * Subclasses supply both availability and the status label; nothing is implemented here.
 */
public abstract class NetworkProbe {
    public abstract boolean isAvailable();

    public abstract String getStatusLabel();
}
