package com.calreren.sdk.persistent;

/**
 * SettingsStore combines it with SettingsEditor and Cache2.
 */
public interface SettingsReader {
    /**
     * The app id the backend gave at the last startup, or null before the first one.
     */
    String getCacheAppId();
}
