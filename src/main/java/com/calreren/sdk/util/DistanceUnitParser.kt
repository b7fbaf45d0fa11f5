package com.calreren.sdk.util

import java.util.Locale

/** Parses a distance unit from the given string - returns null 1. if the string s is null or 2. the string
 * cannot be converted
 */
internal object DistanceUnitParser {
    fun parseUnit(s: String?): JGODistanceUnit? {
        // Lowercasing with Locale.ROOT keeps the match independent of the device locale.
        // Whitespace is not trimmed, so " km" yields null.
        val lower = s?.lowercase(Locale.ROOT) ?: return null
        return when (lower) {
            "mile", "miles", "mi" -> JGODistanceUnit.MILE
            "km", "kilometer", "kilometre", "kilometers", "kilometres" -> JGODistanceUnit.KILOMETER
            else -> null
        }
    }
}
