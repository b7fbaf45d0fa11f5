/*
 * Device states with explicit integer codes from 0 (Unknown) to 25 (SOP), equal to their ordinals
 * as declared. The nested Companion receives a fresh array of all entries and serves as the
 * kotlinx.serialization serializer for the enum.
 */
package com.calreren.sdk.integration.kiosk;

import kotlinx.serialization.Serializable;

import resolving.MemberResolver;

import kotlinx.serialization.KSerializer;

import valuedenums.ValuedEnum;

@Serializable(with = DeviceStatus.Companion.class)
public enum DeviceStatus implements ValuedEnum {
    Unknown(0),
    Disabled(1),
    NotReady(2),
    Ready(3),
    OutOfService(4),
    Full(5),
    On(6),
    Off(7),
    Closed(8),
    Opened(9),
    Accepting(10),
    Inserted(11),
    AtEscrow(12),
    Stacked(13),
    Presented(14),
    AtGate(15),
    Removed(16),
    Jammed(17),
    Empty(18),
    Error(19),
    Busy(20),
    Disconnected(21),
    LinkConnected(22),
    LinkDisconnected(23),
    Low(24),
    SOP(25);

    DeviceStatus(int value) {
        this.value = value;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    /**
     * Declaration order matters: ENTRIES above must already be set when this initialiser calls
     * getEntries, or toArray fails on null.
     */
    public static final DeviceStatus.Companion Companion = new DeviceStatus.Companion((Enum[])getEntries().toArray(new DeviceStatus[0]));

    /**
     * Set only through the constructor, so each constant's code is fixed; Error, for example,
     * always reports 19.
     */
    private final int value;
    public int getValue() {return value;}
    public static final class Companion extends MemberResolver {

        /**
         * Hands back the shared Companion, so every serialization of DeviceStatus goes through the
         * same object.
         */
        public final KSerializer serializer() {
            return DeviceStatus.Companion;
        }

        public Companion(Enum[] entries){super(entries);}
    }
    }
