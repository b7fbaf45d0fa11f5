package com.calreren.sdk.persistent;

/**
 * Has no members. SettingsStore combines it with SettingsEditor and Cache2.
 */
public interface SettingsReader {}
