package com.calreren.sdk.box;

/**
 * Companion of DpSize, as Kotlin declares it: no members of its own.
 */
public final class DpSizeCompanion {
}
