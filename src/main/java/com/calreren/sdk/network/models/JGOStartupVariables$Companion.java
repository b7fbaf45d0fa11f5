/*
 * Supplies the kotlinx serializer for startup variables, which is
 * StartupVariablesSerializer.INSTANCE on every call.
 */
package com.calreren.sdk.network.models;

import kotlinx.serialization.KSerializer;

import app.serialization.StartupVariablesSerializer;

public final class JGOStartupVariables$Companion {
    public final KSerializer serializer() {
        return StartupVariablesSerializer.INSTANCE;
    }
}
