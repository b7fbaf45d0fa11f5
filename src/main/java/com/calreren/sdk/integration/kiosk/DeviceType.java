/*
 * Device kinds with explicit integer codes from 0 (Default) to 19 (TritonHost), matching their
 * ordinals as declared. A nested Companion built from all entries is registered as the
 * kotlinx.serialization serializer.
 */
package com.calreren.sdk.integration.kiosk;

import kotlinx.serialization.Serializable;

import resolving.MemberResolver;

import kotlinx.serialization.KSerializer;

import valuedenums.ValuedEnum;

@Serializable(with = DeviceType.Companion.class)
public enum DeviceType implements ValuedEnum {

    Default(0),
    BillAcceptor(1),
    Candle(2),
    Camera(3),
    CardReader(4),
    CashDispenser(5),
    CoinDispenser(6),
    DoorSensor(7),
    HeadPhone(8),
    Kiosk(9),
    PinPad(10),
    ReceiptPrinter(11),
    TicketPrinter(12),
    Scanner(13),
    IDScanner(14),
    ScanPrinter(15),
    UPS(16),
    CardPrinter(17),
    Microphone(18),
    TritonHost(19);

    DeviceType(int value) {
      this.value = value;
    }

    public static kotlin.enums.EnumEntries getEntries() {
      return ENTRIES;
    }

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    /**
     * Copies the entries into a new DeviceType array; it relies on ENTRIES being set above it in
     * static initialisation order.
     */
    public static final DeviceType.Companion Companion = new DeviceType.Companion((Enum[])getEntries().toArray(new DeviceType[0]));

    /**
     * Holds the explicit code; adding a constant in the middle would shift ordinals but leave
     * existing codes unchanged.
     */
    private final int value;

    public int getValue() {
      return value;
    }

  public static final class Companion extends MemberResolver {


    public Companion(Enum[] entries){super(entries);}


    /**
     * Returns the single static Companion, so serializer lookups for DeviceType share one
     * instance.
     */
    public final KSerializer serializer() {
      return DeviceType.Companion;
    }
    }
  }
