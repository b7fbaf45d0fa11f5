package com.calreren.sdk.persistent;

/**
 * Holds one shared instance, which PersistentSettings exposes as its Companion constant.
 */
public final class SettingsCompanionHolder {
    public static final SettingsCompanionHolder INSTANCE = new SettingsCompanionHolder();
}
