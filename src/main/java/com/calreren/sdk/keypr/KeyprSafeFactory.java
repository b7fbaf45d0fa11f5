package com.calreren.sdk.keypr;

public final class KeyprSafeFactory {
    /**
     * Returns null when the key is missing or is rejected by the id constructor.
     */
    public static KeyprId createKeyOrNull(String key) {
        if (key != null) {
            try {
                // Only IllegalArgumentException is turned into null; any other exception from the
                // constructor propagates to the caller.
                return new KeyprId(key);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }
}
