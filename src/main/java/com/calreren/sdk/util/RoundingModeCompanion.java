package com.calreren.sdk.util;

/**
 * Declares no members; JGONumberFormatOptions$RoundingMode exposes an instance as its Companion.
 */
public final class RoundingModeCompanion {
}
