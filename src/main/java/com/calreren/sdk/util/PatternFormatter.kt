/*
 * Maps one format character to its text for a fixed moment. Numbers come from the prepared date
 * fields, the clock time and the Gregorian calendar. Names, zones and localized forms come from
 * ICU formatters in the given locale and time zone. Callers invoke it once per character of a
 * format string, and any character without a branch comes back as itself, so literal text passes
 * through.
 */
package com.calreren.sdk.util

import com.ibm.icu.text.DateFormat
import com.ibm.icu.text.SimpleDateFormat
import com.ibm.icu.util.Calendar
import com.ibm.icu.util.GregorianCalendar
import com.ibm.icu.util.TimeZone
import com.calreren.sdk.infra.JGOLocale
import com.calreren.sdk.util.Duration2 as EpochTime
import com.calreren.sdk.util.JGODate as CalendarDate
import com.calreren.sdk.util.JGOTime as ClockTime
import java.util.Date
import java.util.Locale

/**
 * Formats a single date format character for the given date
 */
class PatternFormatter(
        val locale: Locale,
        val date: Date,
        val calendar: GregorianCalendar,
        val instant: EpochTime,
        val timeZone: TimeZone,
        val fields: CalendarDate,
        val time: ClockTime,
        val localeInfo: JGOLocale,
    ) : (Any?) -> Any {
        override fun invoke(p1: Any?): Any {
            val char = p1 as Char
            // Formats the date with an ICU pattern in the given locale and time zone
            val formatPattern: (String) -> String = { pattern ->
                val formatter = SimpleDateFormat(pattern, locale)
                formatter.timeZone = timeZone
                formatter.format(date)
            }
            // Numeric branches pad with zeros where asked: Y turns 987 into "0987", y turns 2005
            // into "05", u scales 45 ms to "045000", and Z gives the offset in seconds, 7200 for
            // UTC+2.
            return when (char) {
                'Y' -> fields.year.toString().padStart(4, '0')
                'y' -> (fields.year % 100).toString().padStart(2, '0')

                'L' -> if (calendar.isLeapYear(calendar.get(Calendar.YEAR))) "1" else "0"
                'o' -> {
                    // Finds the ISO week-numbering year. (DAY_OF_WEEK + 5) % 7 gives 0 for Monday
                    // through 6 for Sunday, so j - W is the day offset to that week's Thursday,
                    // and the Thursday's calendar year is returned. For example, Monday 30 Dec
                    // 2024 moves 3 days to 2 Jan 2025, giving 2025.
                    val W = calendar.get(Calendar.DAY_OF_MONTH)
                    val t = instant.rawValue
                    val j = W - (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 3
                    val Y = (j - W) * 86400000L
                    val P = t + Y
                    val icuCalendar = Calendar.getInstance(timeZone)
                    icuCalendar.time = Date(P)
                    icuCalendar.get(Calendar.YEAR).toString()
                }
                'N' -> {
                    // ICU counts Sunday as 1, so this yields 1 for Monday through 7 for Sunday.
                    val w = calendar.get(Calendar.DAY_OF_WEEK)
                    (if (w != Calendar.SUNDAY) w - 1 else 7).toString()
                }
                'W' -> {
                    // A separate calendar, so the ISO week settings do not change the shared one
                    // that other characters read.
                    val calendar = Calendar.getInstance(timeZone)
                    calendar.setTimeInMillis(instant.rawValue)
                    // ISO-8601 week numbering
                    calendar.minimalDaysInFirstWeek = 4
                    // Weeks start on Monday, and week 1 is the first week with at least four days,
                    // so a 1 January that falls on a Friday belongs to the previous year's last
                    // week.
                    calendar.firstDayOfWeek = Calendar.MONDAY
                    calendar.get(Calendar.WEEK_OF_YEAR).toString()
                }
                'd' -> fields.day.toString().padStart(2, '0')
                'j' -> fields.day.toString()
                't' -> calendar.getActualMaximum(Calendar.DAY_OF_MONTH).toString()
                'n' -> fields.month.toString()
                'm' -> fields.month.toString().padStart(2, '0')
                'z' -> calendar.get(Calendar.DAY_OF_YEAR).toString()
                'w' -> (calendar.get(Calendar.DAY_OF_WEEK) - 1).toString()
                'D' -> formatPattern("EEE")
                'l' -> formatPattern("EEEE")
                'F' -> formatPattern("MMMM")
                'M' -> formatPattern("MMM")
                'g' -> {
                    // Midnight and noon both give 12: hour 0 gives "12" and hour 13 gives "1".
                    var h = time.hour % 12
                    if (h == 0) h = 12
                    h.toString()
                }
                'G' -> time.hour.toString()
                'h' -> {
                    var h = time.hour % 12
                    if (h == 0) h = 12
                    h.toString().padStart(2, '0')
                }
                'H' -> time.hour.toString().padStart(2, '0')
                'i' -> time.minute.toString().padStart(2, '0')
                's' -> time.second.toString().padStart(2, '0')
                'u' -> (time.millisecond * 1000).toString().padStart(6, '0')
                'v' -> time.millisecond.toString().padStart(3, '0')
                'a' -> formatPattern("a").lowercase()
                'A' -> formatPattern("a")
                'B' -> ""
                'S' -> {
                    // English ordinal suffix. 11, 12 and 13 take "th" despite their last digit, so
                    // 22 gives "nd" and 12 gives "th". Other languages get an empty string.
                    val value = fields.day % 10
                    val showTh =
                        localeInfo.language == "en"
                    when {
                        showTh && value == 1 && fields.day != 11 -> "st"
                        showTh && value == 2 && fields.day != 12 -> "nd"
                        showTh && value == 3 && fields.day != 13 -> "rd"
                        showTh -> "th"
                        else -> ""
                    }
                }
                'T' -> formatPattern("z")
                'Z' -> timeZone.getOffset(instant.rawValue).div(1000).toString()
                'I' -> if (timeZone.inDaylightTime(Date(instant.rawValue))) "1" else "0"
                'O' -> formatPattern("Z")
                'P' -> formatPattern(("ZZZZZ"))
                'e' -> timeZone.id
                'U' -> (instant.rawValue / 1000).toString()
                'r' -> formatPattern("EEE, dd MMM yyyy HH:mm:ss Z")
                // X: short localized time
                'X' -> {
                    val timeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT, locale)
                    timeFormatter.timeZone = timeZone
                    // Narrow no-break spaces in the formatted time are turned into plain spaces.
                    timeFormatter.format(date).replace("\u202f", " ")
                }
                // x: long localized date
                'x' -> {
                    val dateFormatter = DateFormat.getDateInstance(DateFormat.LONG, locale)
                    dateFormatter.timeZone = timeZone
                    dateFormatter.format(date)
                }
                'c' -> kotlinx.datetime.Instant.fromEpochMilliseconds(instant.rawValue).toString()
                else -> char.toString()
            }
        }
    }
