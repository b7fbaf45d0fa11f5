package com.calreren.sdk.infra;

/**
 * Companion of JGOPhoneNumberFormat, as Kotlin declares it: no members of its own.
 */
public final class PhoneNumberFormatCompanion {
}
