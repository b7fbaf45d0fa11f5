package com.calreren.sdk.persistent;

import com.calreren.android.MmkvStore;

import functions.BindFunction;

public abstract class SettingsBackend {
    public static final SettingsCompanion Companion = new SettingsCompanion();

    /**
     * Subclasses supply the platform store for a given name and two bound functions.
     */
    public abstract MmkvStore createSettingEntry(String name, BindFunction first, BindFunction second);
}
