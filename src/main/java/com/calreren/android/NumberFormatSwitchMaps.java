/*
 * Holds four lookup tables, one each for phone number format, currency sign, unit display and
 * distance unit. Each table is indexed by a constant's ordinal and gives that constant a fixed
 * case number starting at 1. All four are built once in the class initializer, so a switch over
 * one of these enums branches on the table value, which does not change if the enum's constants
 * are reordered.
 */
package com.calreren.android;

import com.calreren.sdk.infra.JGOPhoneNumberFormat;
import com.calreren.sdk.util.JGODistanceUnit;
import com.calreren.sdk.util.JGONumberFormatOptions$CurrencySign;
import com.calreren.sdk.util.JGOUnitDisplay;

public abstract class NumberFormatSwitchMaps {
    public static final int[] $SwitchMap$com$calreren$sdk$infra$JGOPhoneNumberFormat;
    public static final int[] $SwitchMap$com$calreren$sdk$util$JGONumberFormatOptions$CurrencySign;
    public static final int[] $SwitchMap$com$calreren$sdk$util$JGOUnitDisplay;
    public static final int[] $SwitchMap$com$calreren$sdk$util$JGODistanceUnit;

    static {
        // Each table is sized from values().length at run time, so every constant has a slot.
        // Constants not assigned below, including any added later, keep 0.
        int[] phoneFormatMap = new int[JGOPhoneNumberFormat.values().length];
        // Whatever ordinal E164 has at run time, its slot holds 1. A NoSuchFieldError from a
        // missing constant is caught and leaves the slot at 0, so class initialization still
        // completes.
        try {
            phoneFormatMap[JGOPhoneNumberFormat.E164.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            phoneFormatMap[JGOPhoneNumberFormat.NATIONAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            phoneFormatMap[JGOPhoneNumberFormat.INTERNATIONAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$infra$JGOPhoneNumberFormat = phoneFormatMap;
        // Only two currency signs are numbered; any further constant of that enum reads 0.
        int[] currencySignMap = new int[JGONumberFormatOptions$CurrencySign.values().length];
        try {
            currencySignMap[JGONumberFormatOptions$CurrencySign.ACCOUNTING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            currencySignMap[JGONumberFormatOptions$CurrencySign.STANDARD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$util$JGONumberFormatOptions$CurrencySign = currencySignMap;
        int[] unitDisplayMap = new int[JGOUnitDisplay.values().length];
        try {
            unitDisplayMap[JGOUnitDisplay.LONG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            unitDisplayMap[JGOUnitDisplay.SHORT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            unitDisplayMap[JGOUnitDisplay.NARROW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$util$JGOUnitDisplay = unitDisplayMap;
        // A distance unit other than MILE or KILOMETER reads 0 and so matches no case.
        int[] distanceUnitMap = new int[JGODistanceUnit.values().length];
        try {
            distanceUnitMap[JGODistanceUnit.MILE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            distanceUnitMap[JGODistanceUnit.KILOMETER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$util$JGODistanceUnit = distanceUnitMap;
    }
}
