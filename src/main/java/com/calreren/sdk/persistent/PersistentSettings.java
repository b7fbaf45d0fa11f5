package com.calreren.sdk.persistent;

public interface PersistentSettings {
    /**
     * An interface field is static and final, so every implementation sees this same holder.
     */
    SettingsCompanionHolder Companion = SettingsCompanionHolder.INSTANCE;
}
