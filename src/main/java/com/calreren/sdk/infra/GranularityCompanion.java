package com.calreren.sdk.infra;

/**
 * Declares no members; JGODateTimeFormat$LocaleFormat$Granularity exposes an instance as its
 * Companion.
 */
public final class GranularityCompanion {
}
