package com.calreren.sdk.persistent;

/**
 * Has no members. SettingsWriter casts it to SharedPreferencesSettings, so any other
 * implementation fails there.
 */
public interface SettingsHandle {}
