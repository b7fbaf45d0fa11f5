/*
 * Supplies the kotlinx serializer for the startup cache, which is StartupCacheSerializer.INSTANCE
 * on every call.
 */
package com.calreren.sdk.network.models;

import kotlinx.serialization.KSerializer;

import app.serialization.StartupCacheSerializer;

public final class JGOStartupCache$Companion {
    public final KSerializer serializer() {
        return StartupCacheSerializer.INSTANCE;
    }
}
