/*
 * Request kinds, each with a fixed integer code returned by getValue. kotlinx.serialization uses
 * the nested Companion, built from all entries, as the serializer. The codes run from 2 to 13 in
 * declaration order, so they differ from the ordinals; GetDevices, for example, has ordinal 0 and
 * code 2.
 */
package com.calreren.sdk.integration.kiosk;

import kotlinx.serialization.Serializable;

import resolving.MemberResolver;

import kotlinx.serialization.KSerializer;

import valuedenums.ValuedEnum;

@Serializable(with = CHSRequestType.Companion.class)
public enum CHSRequestType implements ValuedEnum {
	GetDevices(2),
	FindDevice(3),
	AcceptItem(4),
	EnableDevice(5),
	RegisterSession(6),
	EndSession(7),
	PrintReceipt(8),
	RejectItem(9),
	PrintTicket(10),
	SendEvent(11),
	ClearEvents(12),
	TritonTransaction(13);

	CHSRequestType(int value) {
		this.value = value;
	}

	public static kotlin.enums.EnumEntries getEntries() {
		return ENTRIES;
	}

	private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

	/**
	 * Must stay below ENTRIES because static initialisers run top to bottom; declared earlier,
	 * getEntries would return null here and toArray would throw NullPointerException.
	 */
	public static final CHSRequestType.Companion Companion = new CHSRequestType.Companion((Enum[])getEntries().toArray(new CHSRequestType[0]));

	private final int value;

	@Override
	public int getValue() {
		return value;
	}

	public static final class Companion extends MemberResolver {
    public final KSerializer serializer() {
      return CHSRequestType.Companion;
    }

    public Companion(Enum[] entries) { super(entries);
    }
  }
}
