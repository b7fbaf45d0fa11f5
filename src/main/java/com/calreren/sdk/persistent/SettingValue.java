package com.calreren.sdk.persistent;

/**
 * Empty abstract base for the values that SettingsWriter writes under each JGOSettingKey.
 */
public abstract class SettingValue {}
