package com.calreren.sdk.persistent;

/**
 * Has no members. SettingsStore combines it with SettingsReader and Cache2.
 */
public interface SettingsEditor {}
