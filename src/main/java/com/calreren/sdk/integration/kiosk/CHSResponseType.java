/*
 * Response and event kinds with explicit integer codes 0 to 14, which match their ordinals as
 * declared. The nested Companion, built from every entry, is the kotlinx.serialization serializer
 * named in the annotation.
 */
package com.calreren.sdk.integration.kiosk;

import kotlinx.serialization.Serializable;

import resolving.MemberResolver;

import kotlinx.serialization.KSerializer;

import valuedenums.ValuedEnum;

@Serializable(with = CHSResponseType.Companion.class)
public enum CHSResponseType implements ValuedEnum {
    RequestComplete(0),
    BillAcceptorEvent(1),
    CardInserted(2),
    CardRemoved(3),
    DoorOpen(4),
    DoorClosed(5),
    HeadphoneInserted(6),
    HeadphoneRemoved(7),
    PinPadKeyPressed(8),
    PrintReceipt(9),
    KioskInService(10),
    KioskOutOfService(11),
    KioskConnectionEvent(12),
    SessionStarted(13),
    TicketingEvent(14);

    CHSResponseType(int value) {
      this.value = value;
    }

    public static kotlin.enums.EnumEntries getEntries() {
      return ENTRIES;
    }

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    /**
     * Depends on ENTRIES being set first; moved above it, getEntries would return null and class
     * initialisation would fail.
     */
    public static final CHSResponseType.Companion Companion = new CHSResponseType.Companion((Enum[])getEntries().toArray(new CHSResponseType[0]));

    /**
     * Codes are explicit, so reordering the constants changes their ordinals but not getValue;
     * TicketingEvent stays 14.
     */
    private final int value;
  public int getValue() {return value;}
    public static final class Companion extends MemberResolver {
        public Companion(Enum[] entries){super(entries);}

        /**
         * Returns the one static Companion instance rather than a new serializer on each call.
         */
        public final KSerializer serializer() {
            return CHSResponseType.Companion;
        }
    }
    }
