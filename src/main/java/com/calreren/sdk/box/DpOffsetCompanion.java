package com.calreren.sdk.box;

/**
 * Companion of DpOffset, as Kotlin declares it: no members of its own.
 */
public final class DpOffsetCompanion {
}
