/*
 * Two-constant enum, SCENE and ENV, serialized through the custom VariableScopeSerializer, whose
 * INSTANCE Companion.serializer returns. getEntries gives the constants as a cached EnumEntries in
 * declaration order.
 */
package com.calreren.sdk.monitor;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import app.serialization.VariableScopeSerializer;

@Serializable(with = VariableScopeSerializer.class)
public enum JGOVariableScope {
    SCENE,
    ENV;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion();

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return VariableScopeSerializer.INSTANCE;
        }
    }
}
