/*
 * Writes one setting by wrapping the key and value in a one-entry map and passing that map to
 * SharedPreferencesSettings.writeChanges.
 */
package com.calreren.sdk.persistent;

import java.util.Map;

import kotlin.Pair;

import com.calreren.sdk.android.SharedPreferencesSettings;

public final class SettingsWriter {
    public static final void saveSetting(SettingsWriter settingsWriter, SettingsHandle settingsHandle, JGOSettingKey key, SettingValue value) {
        // Serves as a null check: a null settingsWriter throws NullPointerException here, before
        // anything is written.
        settingsWriter.getClass();
        Map values = kotlin.collections.MapsKt.mapOf(new Pair<>(key, value));
        ((SharedPreferencesSettings) settingsHandle).writeChanges(values);
    }
}
