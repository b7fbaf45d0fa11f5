/*
 * Supplies the kotlinx serializer for startup globals, which is StartupGlobalsSerializer.INSTANCE
 * on every call.
 */
package com.calreren.sdk.network.models;

import kotlinx.serialization.KSerializer;

import app.serialization.StartupGlobalsSerializer;

public final class JGOStartupGlobals$Companion {
    public final KSerializer serializer() {
        return StartupGlobalsSerializer.INSTANCE;
    }
}
