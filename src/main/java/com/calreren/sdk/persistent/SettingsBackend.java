package com.calreren.sdk.persistent;

import com.calreren.android.MmkvStore;

import kotlin.jvm.functions.Function2;

public abstract class SettingsBackend {
    public static final SettingsCompanion Companion = new SettingsCompanion();

    /**
     * Subclasses supply the platform store for a given name and two bound functions.
     */
    public abstract MmkvStore createSettingEntry(String name, Function2 first, Function2 second);

    /**
     * Opens the named store of whole numbers kept per property; each value is stored as its
     * decimal text.
     */
    public final PropertySettings<Long> createLongSetting(String name) {
        Function2<String, Object, String> encode = (key, value) -> value.toString();
        Function2<String, String, Object> decode = (key, encoded) -> Long.parseLong(encoded);
        return new PropertySettings<>(createSettingEntry(name, encode, decode));
    }
}
