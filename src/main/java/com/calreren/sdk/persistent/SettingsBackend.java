package com.calreren.sdk.persistent;

import com.calreren.android.MmkvStore;

import kotlin.jvm.functions.Function2;

public abstract class SettingsBackend {
    public static final SettingsCompanion Companion = new SettingsCompanion();

    /**
     * Subclasses supply the platform store for a given name and two bound functions.
     */
    public abstract MmkvStore createSettingEntry(String name, Function2 first, Function2 second);
}
