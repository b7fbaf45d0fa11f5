/*
 * Returns the serializer for abstract box models by reading the value held in
 * JGOBoxModel.lazySerializer.
 */
package com.calreren.sdk.network.models;

import kotlinx.serialization.KSerializer;

import lazy.LazySerializer;

public final class JGOAbstractBoxModel$Companion {
    public final KSerializer serializer() {
        return (KSerializer) ((LazySerializer) JGOBoxModel.lazySerializer).getValue();
    }
}
