package com.calreren.sdk.persistent;

/**
 * Reads and writes the device id. SettingsStore combines it with SettingsReader.
 */
public interface SettingsEditor {
    /** The id this device was given at its first start, or null before that. */
    String getDeviceId();

    void setDeviceId(String deviceId);

    /** The last stored location fix, or null when none has a timestamp yet. */
    app.location.JGOLocationFix getValidLocation();
}
