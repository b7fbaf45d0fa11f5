/*
 * Defines the two distance units, picks one from a locale's country, and parses unit names
 * regardless of case, returning null for null or unknown names.
 */
package com.calreren.sdk.util

import com.calreren.sdk.infra.JGOLocale

enum class JGODistanceUnit {
    MILE,
    KILOMETER;

    /**
     * The result depends only on the locale's country, not on this unit: "US", "UK" and "GB" give
     * MILE, and "FR" gives KILOMETER.
     */
    fun toLocaleSystem(locale: JGOLocale): JGODistanceUnit {
        return when(locale.country) {
            "US", "UK", "GB" -> MILE
            else -> KILOMETER
        }
    }

    companion object {
        fun parseUnit(unit: String?): JGODistanceUnit? = unit?.let {
            try {
                valueOf(it.uppercase())
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }
}

/** A distance unit, as the formatting service names it. */
typealias JGOUnit = JGODistanceUnit
