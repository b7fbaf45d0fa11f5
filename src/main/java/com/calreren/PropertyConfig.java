package com.calreren;

import java.util.Map;

/**
 * The property configuration that the build sets for this app: the config map that
 * JGOProperty reads (apiKey, websiteUrl, fbAppId, flags).
 */
public final class PropertyConfig {
    public static final Map<String, String> PROP_CONFIG = new BuildConfig$1();

    private PropertyConfig() {
    }
}
