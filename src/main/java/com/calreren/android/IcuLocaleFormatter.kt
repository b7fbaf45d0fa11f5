/*
 * Turns numbers, dates, phone numbers and message patterns into locale-formatted text with ICU and
 * libphonenumber, and sets or reads the app's locales through the Android locale services. Number
 * formatting picks a currency, plain or unit formatter from the style's type and shapes its digits
 * with applyDigits. Date display either renders a PHP-style pattern one character at a time or
 * builds an ICU DateFormat from a locale style or a component skeleton. Parsing first rewrites a
 * PHP-style pattern into an ICU pattern with phpFormatToJDKFormat. The only shared state is the
 * phone number utility and the wrapped logger, which resolves time zones and receives parse
 * errors.
 */
package com.calreren.android

import android.app.LocaleConfig
import android.app.LocaleManager
import android.content.Context
import android.os.Build
import android.os.LocaleList
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.ibm.icu.text.DateFormat
import com.ibm.icu.text.DateTimePatternGenerator
import com.ibm.icu.text.MeasureFormat
import com.ibm.icu.text.MessageFormat
import com.ibm.icu.text.NumberFormat
import com.ibm.icu.text.SimpleDateFormat
import com.ibm.icu.util.Calendar as UCalendar
import com.ibm.icu.util.Currency
import com.ibm.icu.util.GregorianCalendar
import com.ibm.icu.util.Measure
import com.ibm.icu.util.MeasureUnit
import com.ibm.icu.util.ULocale
import com.calreren.sdk.infra.JGOLocale
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.JGOPhoneNumberFormat
import com.calreren.sdk.infra.ItemList
import com.calreren.sdk.infra.PhoneNumberService
import com.calreren.sdk.infra.TimeZoneParser
import com.calreren.sdk.infra.TransformableMap
import com.calreren.sdk.infra.ValueMapper
import com.calreren.sdk.infra.SettingsKeys
import com.calreren.sdk.infra.PhpFormat
import com.calreren.sdk.infra.LocaleFormat
import com.calreren.sdk.infra.DateAndTime
import com.calreren.sdk.infra.DateOnly
import com.calreren.sdk.infra.TimeOnly
import com.calreren.sdk.infra.Components
import com.calreren.sdk.util.CurrencyStyle
import com.calreren.sdk.util.AnyCharMatcher
import com.calreren.sdk.util.UnitStyle
import com.calreren.sdk.util.DateTime
import com.calreren.sdk.util.Instant
import com.calreren.sdk.util.JGODate
import com.calreren.sdk.util.JGOTime
import com.calreren.sdk.util.NumberFormatOptions
import com.calreren.sdk.util.ObjectWrapper
import com.calreren.sdk.util.PatternFormatter
import com.calreren.sdk.util.`JGONumberFormatOptions$CurrencySign` as CurrencySign
import com.calreren.sdk.util.`JGONumberFormatOptions$RoundingMode` as RoundingMode
import com.calreren.sdk.infra.`JGODateTimeFormat$DateTimeComponent` as DateComponent
import com.calreren.sdk.infra.`JGODateTimeFormat$LocaleFormat$Granularity` as Granularity
import com.calreren.sdk.util.JGOUnit
import com.calreren.sdk.util.JGOUnitDisplay
import com.calreren.sdk.util.toFormatStyle
import com.calreren.sdk.util.toInstant
import com.calreren.sdk.util.toLocalDateTime
import evaluation.EvaluationContext
import java.text.ParseException
import androidx.core.os.ConfigurationCompat

/**
 * The context is used for the locale manager and the device configuration; the logger is kept only
 * inside the time zone wrapper.
 */
class IcuLocaleFormatter(
    val context: Context,
    logger: JGOLogger,
) : PhoneNumberService {
    /**
     * Libphonenumber's shared instance, used by formatWithPattern for every phone number.
     */
    val phoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()

    // Resolves time zone IDs and reports date parsing errors.
    val timeZoneProvider = ObjectWrapper(logger)

    override fun setSupportedRegions(locales: List<JGOLocale>) {
        // Before API 34 this method does nothing.
        if (Build.VERSION.SDK_INT >= 34) {
            val localeManager = context.getSystemService(LocaleManager::class.java)
            // The locales are joined into one comma-separated tag list, e.g. en-US and fr-FR
            // become "en-US,fr-FR", which LocaleList parses back in the same order.
            localeManager.overrideLocaleConfig = LocaleConfig(LocaleList.forLanguageTags(locales.joinToString(",") { it.languageTag }))
        }
    }

    override fun setDefaultRegions(locales: List<JGOLocale>) {
        // An empty list gives an empty locale list, which AppCompat takes as following the system
        // locales again.
        val appLocales = LocaleListCompat.create(*locales.map { it.toLocale() }.toTypedArray())
        AppCompatDelegate.setApplicationLocales(appLocales)
    }

    override fun getRegions(): List<JGOLocale> {
        val appLocales: LocaleListCompat = AppCompatDelegate.getApplicationLocales()
        // When no app locale is set, the device configuration's locales are returned instead, so
        // the result is empty only if both lists are empty.
        val regions = appLocales.toJGOLocales().takeIf { it.isNotEmpty() } ?: ConfigurationCompat.getLocales(context.resources.configuration).toJGOLocales()
        return regions
    }

    /**
     * Readiness depends only on the OS level: true from API 33, whatever has been called before.
     */
    override fun isInitialized(): Boolean = Build.VERSION.SDK_INT >= 33

    /**
     * Formats options.value as currency, a plain number or a measure depending on the style; any
     * other style falls back to the value's toString with no locale applied.
     */
    override fun formatE164(options: NumberFormatOptions): String {
        // The style's type decides the formatter; the name locale actually holds the formatted
        // text returned below.
        val locale = options.style.let {
            when (it) {
                is CurrencyStyle -> {
                    val locale = options.locale.toLocale()
                    val format = com.ibm.icu.text.NumberFormat.getInstance(
                        locale,
                        when (it.currencySign) {
                            CurrencySign.ACCOUNTING -> com.ibm.icu.text.NumberFormat.ACCOUNTINGCURRENCYSTYLE
                            CurrencySign.STANDARD -> com.ibm.icu.text.NumberFormat.STANDARDCURRENCYSTYLE
                        },
                    )
                    // Fraction digits and rounding come from the options; the currency code then
                    // picks the symbol, e.g. "EUR" with en-US and 1234.5 gives €1,234.50 when no
                    // digit options are set.
                    format.applyDigits(options)
                    format.currency = com.ibm.icu.util.Currency.getInstance(it.currency.value)
                    format.format(options.value)
                }

                // Matched by equality with the single plain-number instance, not by type.
                AnyCharMatcher -> {
                    // Plain decimal formatting with the locale's grouping, e.g. 1234.5 gives
                    // "1,234.5" in en-US and "1.234,5" in de-DE.
                    val numberFormat = com.ibm.icu.text.NumberFormat.getNumberInstance(options.locale.toLocale())
                    numberFormat.applyDigits(options)
                    numberFormat.format(options.value)
                }

                is UnitStyle -> {
                    val locale = ULocale.forLocale(options.locale.toLocale())
                    val unitDisplay = when (it.unitDisplay) {
                        JGOUnitDisplay.LONG -> MeasureFormat.FormatWidth.WIDE
                        JGOUnitDisplay.SHORT -> MeasureFormat.FormatWidth.SHORT
                        JGOUnitDisplay.NARROW -> MeasureFormat.FormatWidth.NARROW
                    }
                    // This number formatter carries the digit options into the measure, so units
                    // round the same way as plain numbers.
                    val numberFormat = com.ibm.icu.text.NumberFormat.getNumberInstance(options.locale.toLocale())
                    numberFormat.applyDigits(options)
                    val measureUnit = when (it.unit) {
                        JGOUnit.MILE -> MeasureUnit.MILE
                        JGOUnit.KILOMETER -> MeasureUnit.KILOMETER
                    }
                    val formatter = com.ibm.icu.text.MeasureFormat.getInstance(
                        locale,
                        unitDisplay,
                        numberFormat
                    )
                    // The measure pairs the raw value with the unit; no conversion between miles
                    // and kilometers takes place.
                    val measure = com.ibm.icu.util.Measure(options.value, measureUnit)
                    formatter.format(measure)
                }

                else -> options.value.toString()
            }
        }
        return locale
    }

    override fun parseNumber(value: Instant, timeZoneID: String): DateTime {
        val tz = TimeZoneParser.parseZone(timeZoneID)
        return value.toLocalDateTime(tz)
    }

    override fun toPhoneNumber(date: DateTime, timeZoneID: String): Instant {
        // The reverse of parseNumber: reads a wall-clock value in the given zone back to an
        // absolute instant.
        val tz = TimeZoneParser.parseZone(timeZoneID)
        return date.toInstant(tz)
    }

    override fun parseFromString(value: String, format: String, locale: JGOLocale, defaultTimeZoneID: String?): Instant? {
        val formatLocale = locale.toLocale()

        // An empty value or pattern gives null before any zone lookup or parsing.
        if (value.isEmpty() || format.isEmpty()) return null

        // A null default zone falls back to the device zone; text without zone fields is read in
        // this zone.
        val tz = timeZoneProvider.findTimeZone(defaultTimeZoneID)

        // PHP letters are rewritten for ICU, e.g. "d/m/Y H:i" becomes "dd/MM/yyyy HH:mm".
        val jdkFormat = format.phpFormatToJDKFormat()
        val formatter = SimpleDateFormat(jdkFormat, formatLocale)
        formatter.timeZone = tz
        try {
            // The parsed Date's epoch milliseconds become the Instant, and a null parse result
            // also gives null.
            return formatter.parse(value)?.let { Instant(it.time) }
        } catch (ex: ParseException) {
            (timeZoneProvider.wrapped as JGOLogger).reportError(ex, JGOLogger.ReportedError.Severity.CONTENT)
            // Unparseable text is reported to the logger at content severity and gives null
            // instead of an exception.
            return null
        }
    }

    override fun formatForDisplay(instant: Instant, format: SettingsKeys, timeZoneID: String, jgoLocale: JGOLocale): String {
        // The ID here is never null, so the zone is always looked up by name and the device-zone
        // fallback does not apply.
        val tz = timeZoneProvider.findTimeZone(timeZoneID)
        val locale = jgoLocale.toLocale()

        val date = instant.toDate()

        val jdkFormat = when (format) {
            is PhpFormat -> {
                val format = format.format
                // A Gregorian calendar in the target zone splits the instant into local fields for
                // the pattern formatter.
                val cal = GregorianCalendar(tz)
                cal.time = date
                // ICU months are zero-based, so January reads 0 and is stored as 1.
                val dateValue = JGODate(
                    year = cal.get(UCalendar.YEAR),
                    monthOfYear = cal.get(UCalendar.MONTH) + 1,
                    day = cal.get(UCalendar.DAY_OF_MONTH),
                )
                val time = JGOTime(
                    hours = cal.get(UCalendar.HOUR_OF_DAY),
                    minutes = cal.get(UCalendar.MINUTE),
                    seconds = cal.get(UCalendar.SECOND),
                    milliseconds = cal.get(UCalendar.MILLISECOND),
                )
                // Each character of the PHP-style format is rendered separately; a backslash makes
                // the character after it literal.
                val formatter = PatternFormatter(locale, date, cal, instant, tz, dateValue, time, jgoLocale)
                // The flag carries over between characters; a lone trailing backslash outputs
                // nothing.
                var escaped = false
                // This branch returns its text directly and skips the DateFormat path below; e.g.
                // in "j \o\f F", j and F go to the formatter while o and f are output as-is after
                // their backslashes.
                return format.asSequence().map(
                    { c: Char -> if (escaped) { escaped = false; c } else if (c == '\\') { escaped = true; "" } else formatter(c) },
                ).joinToString("")
            }

            is LocaleFormat -> {
                val style = format.style
                when (style) {
                    is DateAndTime -> {
                        // Date and time styles are mapped separately, so a long date can be paired
                        // with a short time.
                        val dateFormatStyle = style.date.toFormatStyle()
                        val timeFormatStyle = style.time.toFormatStyle()
                        val dateFormatter = DateFormat.getDateTimeInstance(dateFormatStyle, timeFormatStyle, locale)
                        dateFormatter
                    }

                    is DateOnly -> {
                        val dateFormatStyle = style.date.toFormatStyle()
                        val dateFormatter = DateFormat.getDateInstance(dateFormatStyle, locale)
                        dateFormatter
                    }

                    is TimeOnly -> {
                        val timeFormatStyle = style.time.toFormatStyle()
                        val timeFormatter = DateFormat.getTimeInstance(timeFormatStyle, locale)
                        timeFormatter
                    }

                    is Components -> {
                        // Each component adds its skeleton letters, e.g. year, month and day give
                        // "yMMMd".
                        val pattern = style.components.joinToString("") {
                            it.description
                        }
                        // The pattern generator orders and punctuates the skeleton for the locale,
                        // e.g. "yMMMd" becomes "MMM d, y" in en-US.
                        val bestPattern = DateTimePatternGenerator.getInstance(ULocale.forLocale(locale)).getBestPattern(
                            pattern,
                        )
                        val formatter = SimpleDateFormat(bestPattern, locale)
                        formatter
                    }

                    else -> DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale)
                }
            }

            else -> DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale)
        }
        // Every formatter built above gets the target zone before formatting; without it the
        // formatter's default zone would be used.
        jdkFormat.timeZone = tz
        val formattedValue = jdkFormat.format(date)
        return formattedValue
    }

    override fun formatWithPattern(phoneNumber: String, format: JGOPhoneNumberFormat, countryCode: String, e: EvaluationContext): String {
        val util = phoneNumberUtil
        // The country code is the default region for numbers written without a leading plus sign.
        val proto = try {
            util.parse(phoneNumber, countryCode)
        } catch (e: NumberParseException) {
            // A number that cannot be parsed gives an empty string rather than an error.
            return ""
        }
        val outputFormat = when (format) {
            // E164 gives a plus sign and digits only, national gives the local dialing form, and
            // international adds the country code with spacing.
            JGOPhoneNumberFormat.E164 -> PhoneNumberUtil.PhoneNumberFormat.E164
            JGOPhoneNumberFormat.NATIONAL -> PhoneNumberUtil.PhoneNumberFormat.NATIONAL
            JGOPhoneNumberFormat.INTERNATIONAL -> PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
        }
        val formattedNumber = util.format(proto, outputFormat)
        return formattedNumber
    }

    override fun formatNumber(plainTextFormat: String, value: ValueMapper, locale: JGOLocale, e: EvaluationContext): String {
        // The pattern is an ICU message such as "{count} files" or "{0} of {1}".
        val icuFormatter = MessageFormat(plainTextFormat, locale.toLocale())
        // A map fills named arguments and a list fills numbered arguments in order; any other
        // shape returns the pattern unchanged, and the name argument holds that text.
        val argument = when (val v = value.map { resolveEvaluatable(it) }) {
            is TransformableMap -> icuFormatter.format(v.map)
            is ItemList -> icuFormatter.format(v.items.toTypedArray())
            else -> plainTextFormat
        }
        return argument
    }

    /** A message's values are the plain values the script gives. */
    private fun resolveEvaluatable(value: Any?): Any? = value
}

/** The locale settings' overrides; a device without the locale service keeps none. */
private var LocaleManager?.overrideLocaleConfig: LocaleConfig?
    get() = this?.overrideLocaleConfig
    set(value) {
        // With a null manager the assignment is skipped.
        this?.overrideLocaleConfig = value
    }

/** The plain-number style, matched as its one instance. */
private val AnyCharMatcher: AnyCharMatcher get() = com.calreren.sdk.util.AnyCharMatcher.INSTANCE

/** The date and the time of a calendar's fields, under the names the formatter gives them. */
private fun JGODate(year: Int, monthOfYear: Int, day: Int): JGODate = JGODate(year, monthOfYear, day)

private fun JGOTime(hours: Int, minutes: Int, seconds: Int, milliseconds: Int): JGOTime =
    JGOTime(hours, minutes, seconds, milliseconds)

/**
 * Language, country and variant are copied as given; an empty country and variant give a
 * language-only locale.
 */
private fun JGOLocale.toLocale(): java.util.Locale = java.util.Locale(language, country, variant)

/**
 * The BCP 47 tag, e.g. "en-US", used to build the comma-separated list for LocaleConfig.
 */
private val JGOLocale.languageTag: String get() = toLanguageTag()

/**
 * Walks the list by index, skips null entries and keeps each locale's language, country and
 * variant.
 */
private fun LocaleListCompat.toJGOLocales(): List<JGOLocale> =
    (0 until size()).mapNotNull { get(it) }.map { JGOLocale(it.language, it.country, it.variant) }

/**
 * The code string handed to ICU's Currency lookup.
 */
private val com.calreren.sdk.util.CurrencyCode.value: String get() = code

/** The zone named [id]; the device's zone when null. */
private fun ObjectWrapper<JGOLogger>.findTimeZone(id: String?): com.ibm.icu.util.TimeZone =
    if (id == null) com.ibm.icu.util.TimeZone.getDefault() else com.ibm.icu.util.TimeZone.getTimeZone(id)

/**
 * Lets parseFromString reach the logger inside the wrapper to report parse errors.
 */
private val ObjectWrapper<JGOLogger>.wrapped: JGOLogger get() = value

/**
 * java.util.Date reads the raw value as epoch milliseconds.
 */
private fun Instant.toDate(): java.util.Date = java.util.Date(rawValue)

/** Applies the fraction digits and rounding that [options] ask for. */
private fun NumberFormat.applyDigits(options: NumberFormatOptions) {
    // A null option leaves the formatter's locale default in place, e.g. a currency formatter
    // keeps its usual fraction digits.
    options.minimumFractionDigits?.let { minimumFractionDigits = it }
    options.maximumFractionDigits?.let { maximumFractionDigits = it }
    // Rounding is always set. For example, 2.5 with zero fraction digits gives 2 under HALF_EVEN
    // and 3 under HALF_EXPAND.
    roundingMode = when (options.roundingMode) {
        RoundingMode.CEIL -> java.math.BigDecimal.ROUND_CEILING
        RoundingMode.FLOOR -> java.math.BigDecimal.ROUND_FLOOR
        // EXPAND rounds away from zero and TRUNC toward zero, so -2.1 with zero fraction digits
        // becomes -3 and -2.
        RoundingMode.EXPAND -> java.math.BigDecimal.ROUND_UP
        RoundingMode.TRUNC -> java.math.BigDecimal.ROUND_DOWN
        RoundingMode.HALF_EXPAND -> java.math.BigDecimal.ROUND_HALF_UP
        RoundingMode.HALF_TRUNC -> java.math.BigDecimal.ROUND_HALF_DOWN
        RoundingMode.HALF_EVEN -> java.math.BigDecimal.ROUND_HALF_EVEN
    }
}

/** The skeleton letters of one date component. */
private val DateComponent.description: String get() = when (javaClass.simpleName.substringAfterLast('$')) {
    "Year" -> "y"
    "Month" -> "MMM"
    "Day" -> "d"
    "Weekday" -> "EEE"
    "Hour" -> "j"
    "Minute" -> "mm"
    "Second" -> "ss"
    "TimeZone" -> "z"
    else -> ""
}

/** The ICU pattern of a PHP-style date pattern; other characters stay as quoted text. */
private fun String.phpFormatToJDKFormat(): String {
    // For example, "D, d M Y" becomes "EEE, dd MMM yyyy", and an unmapped letter such as 'S'
    // becomes 'S' in quotes so ICU reads it as text.
    var escaped = false
    // After a backslash the next character is quoted as literal text, and an escaped apostrophe
    // becomes the doubled '' that ICU reads as one apostrophe.
    return map { c ->
    if (escaped) { escaped = false; if (c == '\'') "''" else "'$c'" } else when (c) {
        '\\' -> { escaped = true; "" }
        'd' -> "dd"; 'j' -> "d"; 'D' -> "EEE"; 'l' -> "EEEE"
        'm' -> "MM"; 'n' -> "M"; 'M' -> "MMM"; 'F' -> "MMMM"
        'Y' -> "yyyy"; 'y' -> "yy"
        'H' -> "HH"; 'G' -> "H"; 'h' -> "hh"; 'g' -> "h"; 'A', 'a' -> "a"
        'i' -> "mm"; 's' -> "ss"; 'v' -> "SSS"
        'O' -> "xx"; 'P' -> "xxx"; 'T' -> "z"; 'e' -> "VV"
        '\'' -> "''"
        else -> if (c.isLetter()) "'$c'" else c.toString()
    }
    }.joinToString("")
}
