package com.calreren.sdk.integration.egiftify;

/**
 * Companion of JGOEGiftifyAdapter.UIFlow, as Kotlin declares it: no members of its own.
 */
public final class EGiftifyCompanion {
}
