/*
 * Supplies the kotlinx serializer for action models, which is JGOActionModelSerializer.INSTANCE on
 * every call.
 */
package com.calreren.sdk.network.models;

import kotlinx.serialization.KSerializer;

import app.serialization.JGOActionModelSerializer;

public final class JGOActionModel$Companion {
    public final KSerializer serializer() {
        return JGOActionModelSerializer.INSTANCE;
    }
}
