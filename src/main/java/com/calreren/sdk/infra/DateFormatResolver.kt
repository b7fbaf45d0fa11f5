/*
 * Turns a date-format property into a DateTimeFormat: a map becomes a LocaleFormat built from its
 * style or component keys, another non-blank string becomes a PhpFormat pattern, and anything else
 * uses the per-language default.
 */
package com.calreren.sdk.infra

import com.calreren.sdk.infra.`JGODateTimeFormat$LocaleFormat$Granularity` as Granularity
import com.calreren.sdk.infra.`JGODateTimeFormat$DateTimeComponent` as DateComponent
import com.calreren.sdk.util.ValueConverter

public object DateFormatResolver {
    /**
     * Only the lowercased language is compared, so every English locale gets the PHP-style pattern
     * regardless of region.
     */
    public fun defaultFormat(locale: JGOLocale): DateTimeFormat = when (locale.language.lowercase()) {
        "en" -> PhpFormat("F j, Y, g:i a")
        else -> LocaleFormat.DEFAULT
    }

    public fun formatFor(property: String?, locale: JGOLocale): DateTimeFormat {
        val obj = ValueConverter.toMap(property)
        if (obj != null) {
            // Style names match Granularity jsonValue ignoring case; an unknown name counts as
            // absent.
            val dateStyle = ValueConverter.toJsonString(obj["dateStyle"])?.let { style ->
                Granularity.entries.firstOrNull { it.jsonValue.equals(style, ignoreCase = true) }
            }
            val timeStyle = ValueConverter.toJsonString(obj["timeStyle"])?.let { style ->
                Granularity.entries.firstOrNull { it.jsonValue.equals(style, ignoreCase = true) }
            }
            val result = if (dateStyle != null && timeStyle != null) {
                DateAndTime(dateStyle, timeStyle)
            } else if (dateStyle != null) {
                DateOnly(dateStyle)
            } else if (timeStyle != null) {
                TimeOnly(timeStyle)
            } else {
                // With no style given, each byJsonKey entry whose map value matches one of its
                // components adds that component; unmatched values are dropped.
                @Suppress("UNCHECKED_CAST")
                val components = (DateTimeComponents.byJsonKey as Map<String, List<DateComponent>>)
                    .mapNotNull { (key, items) ->
                        ValueConverter.toJsonString(obj[key])?.let { item ->
                            items.firstOrNull { it.jsonValue.equals(item, ignoreCase = true) }
                        }
                    }
                    .toSet()
                if (components.isNotEmpty()) {
                    Components(components)
                } else {
                    null
                }
            }
            // A map with no usable styles or components still yields a LocaleFormat, using
            // DateFormatDefaults.dateTimeFormat.
            return LocaleFormat(result ?: DateFormatDefaults.dateTimeFormat)
        }

        return ValueConverter.toJsonString(property)
            ?.takeIf { it.isNotBlank() }
            ?.let { PhpFormat(it) }
            ?: defaultFormat(locale)
    }
}
