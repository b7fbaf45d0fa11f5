package com.calreren.sdk.network;

public interface NetworkObserver {
    /**
     * Suggests the network to the device so that it can join it.
     */
    void addSuggestion(NetworkProbe network);
}
