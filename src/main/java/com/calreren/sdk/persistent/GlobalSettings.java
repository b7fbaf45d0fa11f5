package com.calreren.sdk.persistent;

import app.serialization.ValueModel;
import com.calreren.android.MmkvStore;

import platform.JVMPlatformProvider_androidKt;

public final class GlobalSettings {
    public final MmkvStore settings;

    public GlobalSettings(SettingsBackend settingsBackend) {
        // All global settings share one store named "global_settings". Renaming it leaves values
        // saved earlier unreachable.
        this.settings = JVMPlatformProvider_androidKt.createStore(settingsBackend, "global_settings");
    }

    /** The value stored under the key, or null when none is. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        ValueModel model = (ValueModel) settings.get(key);
        return model == null ? null : (T) model.getValue();
    }

    /** Stores the value under the key; like every global setting it is kept as a ValueModel. */
    public void set(String key, Object value) {
        settings.put(new ValueModel(value), key);
    }
}
