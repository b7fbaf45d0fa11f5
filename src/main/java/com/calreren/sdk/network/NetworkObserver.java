package com.calreren.sdk.network;

public interface NetworkObserver {
    /** Suggests the network to the system so the device can join it. */
    void addSuggestion(NetworkProbe network);
}
