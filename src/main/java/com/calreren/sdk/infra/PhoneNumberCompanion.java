/*
 * Holds the shared instance that PhoneNumberService exposes as Companion.
 */
package com.calreren.sdk.infra;

public final class PhoneNumberCompanion {
    public static final PhoneNumberCompanion INSTANCE = new PhoneNumberCompanion();
}
