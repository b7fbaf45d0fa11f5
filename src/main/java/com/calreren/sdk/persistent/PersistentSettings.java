package com.calreren.sdk.persistent;

public interface PersistentSettings {
    /**
     * An interface field is static and final, so every implementation sees this same holder.
     */
    SettingsCompanionHolder Companion = SettingsCompanionHolder.INSTANCE;

    /**
     * The map stored for the property under the given name, or null when none is stored.
     */
    java.util.Map<?, ?> read(property.PropertyCode appCode, String name);

    /** Replaces the stored map of the property. */
    void write(property.PropertyCode appCode, java.util.Map<?, ?> data);

    /** Removes what is stored for the property. */
    void delete(property.PropertyCode appCode);
}
