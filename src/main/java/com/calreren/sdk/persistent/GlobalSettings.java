package com.calreren.sdk.persistent;

import com.calreren.android.MmkvStore;

import platform.JVMPlatformProvider_androidKt;

public final class GlobalSettings {
    public final MmkvStore settings;

    public GlobalSettings(SettingsBackend settingsBackend) {
        // All global settings share one store named "global_settings". Renaming it leaves values
        // saved earlier unreachable.
        this.settings = JVMPlatformProvider_androidKt.createStore(settingsBackend, "global_settings");
    }
}
