/*
 * Binds a locale, a date and an ICU time zone into a function that formats that date with whatever
 * pattern string it is given.
 */
package com.calreren.sdk.util

import com.ibm.icu.text.SimpleDateFormat
import com.ibm.icu.util.TimeZone
import java.util.Date
import java.util.Locale

internal class SimpleDateFormatFunction(
    private val javaLocale: Locale,
    private val javaDate: Date,
    private val timeZone: TimeZone
) : (String) -> String {
    override operator fun invoke(from: String): String {
        val locale = javaLocale
        val date = javaDate
        val zone = timeZone
        // A fresh formatter per call means no formatter state is shared between patterns.
        val format = SimpleDateFormat(from, locale)
        format.timeZone = zone
        return format.format(date)
    }
}
