package com.calreren.sdk.persistent;

/**
 * Combines cache, reader and editor types so one store can serve all three roles.
 */
public interface SettingsStore extends com.calreren.sdk.persistent.SettingsReader, com.calreren.sdk.persistent.SettingsEditor {
    /**
     * Writes one setting, {@code key} to {@code value}, into the given settings database.
     */
    static void setValue(com.calreren.sdk.android.JGOSharedPreferencesSettingsDatabase settings, JGOSettingKey key, SettingValue value) {
        settings.writeSettings(java.util.Collections.singletonMap(key, value));
    }
}
