package com.calreren.sdk.persistent;

/**
 * Combines cache, reader and editor types so one store can serve all three roles.
 */
public interface SettingsStore extends com.calreren.sdk.persistent.SettingsReader, com.calreren.sdk.persistent.SettingsEditor {}
