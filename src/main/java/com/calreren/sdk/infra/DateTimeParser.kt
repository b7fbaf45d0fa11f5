/*
 * Turns date and date-time text into a Duration2 built from epoch milliseconds, or null when no
 * form fits. parseDate tries full instants first, then local date-times read in the given zone,
 * then compact ISO 8601 forms rewritten into extended form, and finally bare dates taken at the
 * start of the day.
 */
package com.calreren.sdk.infra

import com.calreren.sdk.util.Duration2
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toInstant

class DateTimeParser {
    /**
     * The instant that text names, read as [parseDate] reads it; null when it names none.
     */
    fun parse(text: String, zone: String?): Duration2? = parseDate(text, zone)

    companion object {
        // Date-times without seconds, which get ":00" inserted before parsing
        private val iso8601Pattern = Regex("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}Z")

        // Each attempt catches only IllegalArgumentException and falls through to the next one, so
        // any other exception still reaches the caller.
        fun parseDate(iso8601DateString: String, zone: String?): Duration2? {
            try {
                val fixedString =
                    if (iso8601Pattern.matches(iso8601DateString)) iso8601DateString.replace("Z", ":00Z")
                    else iso8601DateString
                return Duration2(Instant.parse(fixedString).toEpochMilliseconds())
            } catch (e: IllegalArgumentException) { }
            // The zone is only needed once the text has been shown to carry no offset of its own.
            val tz = TimeZoneParser.parseZone(zone)

            // handle localdatetime strings
            try {
                val parsed = LocalDateTime.parse(iso8601DateString)
                return Duration2(parsed.toInstant(tz).toEpochMilliseconds())
            } catch (e: IllegalArgumentException) { }

            // handle fragments of iso8601
            if (iso8601DateString.contains("T")) {
                // For example, "20240101T103000+0100" splits into "20240101", "103000" and "0100",
                // and the two if-branches below rebuild them as "2024-01-01" and "10:30:00".
                val parts = iso8601DateString.split("T", "Z", "+", "-")
                val dateFmt =
                    if (parts[0].length == 8 && !parts[0].contains("-")) {
                        parts[0].substring(0, 4) + "-" + parts[0].substring(4, 6) + "-" + parts[0].substring(6, 8)
                    } else {
                        parts[0]
                    }
                val timeFmt =
                    if (!parts[1].contains(":")) {
                        parts[1].chunked(2).joinToString(":")
                    } else {
                        parts[1]
                    }

                // Skips the date, the time and the "T" to keep the offset together with its sign;
                // in the example the start index is 8 + 6 + 1 = 15, giving "+0100", which is
                // rewritten as "+01:00".
                val timeOffset = iso8601DateString.substring(parts[0].length + parts[1].length + 1)
                val timeOffsetFmt =
                    if (timeOffset.length == 5 && !timeOffset.contains(":")) {
                        timeOffset.substring(0, 3) + ":" + timeOffset.substring(3, 5)
                    } else timeOffset

                val formatted = "${dateFmt}T${timeFmt}${timeOffsetFmt}"
                try {
                    return Duration2(Instant.parse(formatted).toEpochMilliseconds())
                } catch (e: IllegalArgumentException) { }

                // This is reached when the rebuilt text has no offset, so it is read as local time
                // in tz.
                try {
                    val parsed = LocalDateTime.parse(formatted)
                    return Duration2(parsed.toInstant(tz).toEpochMilliseconds())
                } catch (e: IllegalArgumentException) { }
            } else {
                try {
                    val parsed = LocalDate.parse(iso8601DateString)
                    return Duration2(parsed.atStartOfDayIn(tz).toEpochMilliseconds())
                } catch (e: IllegalArgumentException) { }
            }
            return null
        }
    }
}
