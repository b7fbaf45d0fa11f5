/*
 * Two-state enum, INSIDE or OUTSIDE, marked for kotlinx serialization. Its serializer is built
 * once, on first request, by the lazy delegate. Both the static serializer() and
 * Companion.serializer() hand out that same cached instance.
 */
package com.calreren.sdk.location.beacons;

import factories.ObjectFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public enum JGOBeaconStatus {
    INSIDE,
    OUTSIDE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion();
    /**
     * In PUBLICATION mode several threads may run the factory at once on first access, but every
     * caller then sees the first value stored.
     */
    private static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ObjectFactory(0));

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /** The serializer of this enum, the one Companion hands out. */
    @SuppressWarnings("unchecked")
    public static KSerializer<JGOBeaconStatus> serializer() {
        return (KSerializer<JGOBeaconStatus>) Companion.serializer();
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return (KSerializer) JGOBeaconStatus.$cachedSerializer$delegate.getValue();
        }
    }
}
