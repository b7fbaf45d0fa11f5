package com.calreren.android

import android.app.LocaleConfig
import android.app.LocaleManager
import android.content.Context
import android.os.Build
import android.os.LocaleList
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import app.modules.ExpressionContext
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.ibm.icu.text.DateFormat
import com.ibm.icu.text.DateTimePatternGenerator
import com.ibm.icu.text.MeasureFormat
import com.ibm.icu.text.MessageFormat
import com.ibm.icu.text.NumberFormat
import com.ibm.icu.text.SimpleDateFormat
import com.ibm.icu.util.Calendar
import com.ibm.icu.util.Currency
import com.ibm.icu.util.GregorianCalendar
import com.ibm.icu.util.Measure
import com.ibm.icu.util.MeasureUnit
import com.ibm.icu.util.TimeZone
import com.ibm.icu.util.ULocale
import com.calreren.sdk.infra.Components
import com.calreren.sdk.infra.DateAndTime
import com.calreren.sdk.infra.DateOnly
import com.calreren.sdk.infra.ItemList
import com.calreren.sdk.infra.JGOLocale
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.JGOPhoneNumberFormat
import com.calreren.sdk.infra.LocaleFormat
import com.calreren.sdk.infra.PhoneNumberService
import com.calreren.sdk.infra.PhpFormat
import com.calreren.sdk.infra.SettingsKeys
import com.calreren.sdk.infra.TimeOnly
import com.calreren.sdk.infra.TransformableMap
import com.calreren.sdk.infra.ValueMapper
import com.calreren.sdk.infra.`JGODateTimeFormat$DateTimeComponent` as DateComponent
import com.calreren.sdk.infra.`JGODateTimeFormat$LocaleFormat$Granularity` as Granularity
import com.calreren.sdk.util.AnyCharMatcher
import com.calreren.sdk.util.CurrencyStyle
import com.calreren.sdk.util.DateTime
import com.calreren.sdk.util.Duration2
import com.calreren.sdk.util.JGODate
import com.calreren.sdk.util.JGODistanceUnit
import com.calreren.sdk.util.JGONumberFormatOptions
import com.calreren.sdk.util.JGOTime
import com.calreren.sdk.util.JGOUnitDisplay
import com.calreren.sdk.util.PatternFormatter
import com.calreren.sdk.util.UnitStyle
import com.calreren.sdk.util.`JGONumberFormatOptions$CurrencySign` as CurrencySign
import com.calreren.sdk.util.`JGONumberFormatOptions$RoundingMode` as RoundingMode
import com.calreren.sdk.util.toInstant
import com.calreren.sdk.util.toLocalDateTime
import java.math.BigDecimal
import java.text.ParseException
import java.util.Date
import java.util.Locale

/**
 * The formatting service of the app: phone numbers through libphonenumber, numbers, dates and
 * messages through ICU in the locale asked for, and the app's languages through AppCompat.
 */
class AndroidPhoneNumberService(
    val context: Context,
    private val logger: JGOLogger,
) : PhoneNumberService {
    private val phoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()

    /** The date and time of [duration2] in the zone named [input]. */
    override fun parseNumber(duration2: Duration2, input: String): DateTime =
        duration2.toLocalDateTime(kotlinx.datetime.TimeZone.of(input))

    /** The instant of [dateTime] read in the zone named [region]. */
    override fun toPhoneNumber(dateTime: DateTime, region: String): Duration2 =
        dateTime.toInstant(kotlinx.datetime.TimeZone.of(region))

    /**
     * The instant that [input] names in the PHP-style pattern [region], read in the zone
     * [baseDate] (the device's zone when null); null for empty or unreadable text.
     */
    override fun parseFromString(input: String, region: String, locale: JGOLocale, baseDate: String?): Duration2? {
        if (input.isEmpty() || region.isEmpty()) return null
        val formatter = SimpleDateFormat(phpToIcuPattern(region), locale.toLocale())
        formatter.timeZone = zoneOf(baseDate)
        return try {
            formatter.parse(input)?.let { Duration2(it.time) }
        } catch (e: ParseException) {
            logger.logError(e)
            null
        }
    }

    override fun getRegions(): List<JGOLocale> {
        // The app's own languages, else those of the device's configuration.
        val appLocales = AppCompatDelegate.getApplicationLocales().takeUnless { it.isEmpty }
            ?: ConfigurationCompat.getLocales(context.resources.configuration)
        return (0 until appLocales.size()).mapNotNull { appLocales[it] }
            .map { JGOLocale(it.language, it.country, it.variant) }
    }

    /** Per-app languages are read from the system from API 33 on. */
    override fun isInitialized(): Boolean = Build.VERSION.SDK_INT >= 33

    /** [options]' number as plain decimal, currency amount or distance. */
    override fun formatE164(options: JGONumberFormatOptions): String {
        val locale = options.locale.toLocale()
        return when (val style = options.style) {
            is CurrencyStyle -> {
                val format = NumberFormat.getInstance(
                    locale,
                    when (style.currencySign) {
                        CurrencySign.ACCOUNTING -> NumberFormat.ACCOUNTINGCURRENCYSTYLE
                        CurrencySign.STANDARD -> NumberFormat.STANDARDCURRENCYSTYLE
                    },
                )
                format.applyDigits(options)
                format.currency = Currency.getInstance(style.currency.code)
                format.format(options.value)
            }
            is UnitStyle -> {
                val numberFormat = NumberFormat.getNumberInstance(locale)
                numberFormat.applyDigits(options)
                val width = when (style.unitDisplay) {
                    JGOUnitDisplay.LONG -> MeasureFormat.FormatWidth.WIDE
                    JGOUnitDisplay.SHORT -> MeasureFormat.FormatWidth.SHORT
                    JGOUnitDisplay.NARROW -> MeasureFormat.FormatWidth.NARROW
                }
                val unit = when (style.unit) {
                    JGODistanceUnit.MILE -> MeasureUnit.MILE
                    JGODistanceUnit.KILOMETER -> MeasureUnit.KILOMETER
                }
                MeasureFormat.getInstance(ULocale.forLocale(locale), width, numberFormat).format(Measure(options.value, unit))
            }
            else -> {
                // AnyCharMatcher: a plain decimal number.
                val numberFormat = NumberFormat.getNumberInstance(locale)
                numberFormat.applyDigits(options)
                numberFormat.format(options.value)
            }
        }
    }

    /** [duration2] written as [formatType] says, in the zone [region] and [locale]. */
    override fun formatForDisplay(duration2: Duration2, formatType: SettingsKeys, region: String, locale: JGOLocale): String {
        val tz = zoneOf(region)
        val javaLocale = locale.toLocale()
        val date = Date(duration2.rawValue)
        val format: DateFormat = when (formatType) {
            is PhpFormat -> {
                // Each character of the PHP-style pattern is written by itself, from the fields
                // of the date in the target zone (MONTH counts from 0).
                val cal = GregorianCalendar(tz, javaLocale)
                cal.time = date
                val dateValue = JGODate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH))
                val time = JGOTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND), cal.get(Calendar.MILLISECOND))
                val writer = PatternFormatter(javaLocale, date, cal, duration2, tz, dateValue, time, locale)
                return formatType.format.map { writer(it) }.joinToString("")
            }
            is LocaleFormat -> when (val style = formatType.style) {
                is DateAndTime -> DateFormat.getDateTimeInstance(style.date.dateStyle(), style.time.dateStyle(), javaLocale)
                is DateOnly -> DateFormat.getDateInstance(style.date.dateStyle(), javaLocale)
                is TimeOnly -> DateFormat.getTimeInstance(style.time.dateStyle(), javaLocale)
                is Components -> {
                    // The components make a skeleton that ICU orders for the locale.
                    val skeleton = style.components.joinToString("") { it.skeletonLetters() }
                    SimpleDateFormat(DateTimePatternGenerator.getInstance(ULocale.forLocale(javaLocale)).getBestPattern(skeleton), javaLocale)
                }
                else -> DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, javaLocale)
            }
            else -> DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, javaLocale)
        }
        format.timeZone = tz
        return format.format(date)
    }

    /** [number] read for the region [region] and written in [jGOPhoneNumberFormat]; "" when unreadable. */
    override fun formatWithPattern(
        number: String,
        jGOPhoneNumberFormat: JGOPhoneNumberFormat,
        region: String,
        expressionContext: ExpressionContext,
    ): String {
        val parsed = try {
            phoneNumberUtil.parse(number, region)
        } catch (e: NumberParseException) {
            return ""
        }
        val format = when (jGOPhoneNumberFormat) {
            JGOPhoneNumberFormat.E164 -> PhoneNumberUtil.PhoneNumberFormat.E164
            JGOPhoneNumberFormat.NATIONAL -> PhoneNumberUtil.PhoneNumberFormat.NATIONAL
            JGOPhoneNumberFormat.INTERNATIONAL -> PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
        }
        return phoneNumberUtil.format(parsed, format)
    }

    /** The ICU message [number] with the values filled in: a map by name, a list by position. */
    override fun formatNumber(number: String, expression: ValueMapper, locale: JGOLocale, context: ExpressionContext): String {
        val format = MessageFormat(number, locale.toLocale())
        return when (expression) {
            is TransformableMap -> format.format(expression.map)
            is ItemList -> format.format(expression.items.toTypedArray())
            else -> number
        }
    }

    /** Offers these languages to the system's per-app language settings (API 34 on). */
    override fun setSupportedRegions(list: List<*>) {
        if (Build.VERSION.SDK_INT >= 34) {
            val tags = list.filterIsInstance<JGOLocale>().joinToString(",") { it.toLocale().toLanguageTag() }
            context.getSystemService(LocaleManager::class.java)?.overrideLocaleConfig = LocaleConfig(LocaleList.forLanguageTags(tags))
        }
    }

    /** Makes these languages the app's own. */
    override fun setDefaultRegions(list: List<*>) {
        val locales = list.filterIsInstance<JGOLocale>().map { it.toLocale() }
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.create(*locales.toTypedArray()))
    }

    private fun JGOLocale.toLocale(): Locale = Locale(language, country, variant)

    /** The zone named [id]; the device's zone when null. */
    private fun zoneOf(id: String?): TimeZone = if (id == null) TimeZone.getDefault() else TimeZone.getTimeZone(id)

    /** Applies the fraction digits and rounding that [options] ask for. */
    private fun NumberFormat.applyDigits(options: JGONumberFormatOptions) {
        options.minimumFractionDigits?.let { minimumFractionDigits = it }
        options.maximumFractionDigits?.let { maximumFractionDigits = it }
        roundingMode = when (options.roundingMode) {
            RoundingMode.CEIL -> BigDecimal.ROUND_CEILING
            RoundingMode.FLOOR -> BigDecimal.ROUND_FLOOR
            RoundingMode.EXPAND -> BigDecimal.ROUND_UP
            RoundingMode.TRUNC -> BigDecimal.ROUND_DOWN
            RoundingMode.HALF_EXPAND -> BigDecimal.ROUND_HALF_UP
            RoundingMode.HALF_TRUNC -> BigDecimal.ROUND_HALF_DOWN
            RoundingMode.HALF_EVEN -> BigDecimal.ROUND_HALF_EVEN
        }
    }

    private fun Granularity.dateStyle(): Int = when (this) {
        Granularity.FULL -> DateFormat.FULL
        Granularity.LONG -> DateFormat.LONG
        Granularity.MEDIUM -> DateFormat.MEDIUM
        Granularity.SHORT -> DateFormat.SHORT
    }

    /** The skeleton letters of one date component. */
    private fun DateComponent.skeletonLetters(): String = when (javaClass.simpleName.substringAfterLast('$')) {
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
    private fun phpToIcuPattern(php: String): String = php.map { c ->
        when (c) {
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
