/*
 * Supplies the kotlinx serializer for value models, which is ValueModelSerializer.INSTANCE on
 * every call.
 */
package com.calreren.sdk.network.models;

import kotlinx.serialization.KSerializer;

import app.serialization.ValueModelSerializer;

public final class JGOValueModel$Companion {
    public final KSerializer serializer() {
        return ValueModelSerializer.INSTANCE;
    }
}
