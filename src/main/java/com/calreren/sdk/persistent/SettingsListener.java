package com.calreren.sdk.persistent;

import com.calreren.sdk.android.JGOSharedPreferencesSettingsDatabase;

import property.PropertyCode;

/**
 * Opens the settings database of a property.
 */
public interface SettingsListener {
    JGOSharedPreferencesSettingsDatabase createSettings(PropertyCode propertyCode);
}
