/*
 * Output styles for a phone number: NATIONAL, INTERNATIONAL and E164. Unlike the JSON-backed enums
 * here, the constants carry no string value.
 */
package com.calreren.sdk.infra;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum JGOPhoneNumberFormat {
    NATIONAL,
    INTERNATIONAL,
    E164;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final PhoneNumberFormatCompanion Companion = new PhoneNumberFormatCompanion();

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
