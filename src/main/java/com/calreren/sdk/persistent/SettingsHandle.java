package com.calreren.sdk.persistent;

import java.util.Map;

/**
 * Reads single settings by key and writes several at once. SettingsWriter casts it to
 * SharedPreferencesSettings, so any other implementation fails there.
 */
public interface SettingsHandle {
    String getString(JGOSettingKey key);

    Boolean getBoolean(JGOSettingKey key);

    Long getLong(JGOSettingKey key);

    Float getFloat(JGOSettingKey key);

    Integer getInt(JGOSettingKey key);

    void writeSettings(Map<JGOSettingKey, SettingValue> values);
}
