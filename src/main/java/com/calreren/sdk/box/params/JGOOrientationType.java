/*
 * Enumerates portrait, landscape or any orientation for kotlinx.serialization. The annotation and
 * the companion's serializer() both resolve to the same OrientationTypeSerializer instance, so any
 * change of format belongs in that one serializer.
 */
package com.calreren.sdk.box.params;

import app.serialization.OrientationTypeSerializer;

import kotlinx.serialization.Serializable;

import kotlinx.serialization.KSerializer;

@Serializable(with = OrientationTypeSerializer.class)
public enum JGOOrientationType {
    PORTRAIT,
    LANDSCAPE,
    ANY;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion();

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return OrientationTypeSerializer.INSTANCE;
        }
    }
}
