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
import com.calreren.sdk.util.JGONumberFormatOptions.CurrencySign
import com.calreren.sdk.util.JGOUnit
import com.calreren.sdk.util.JGOUnitDisplay
import com.calreren.sdk.util.toFormatStyle
import com.calreren.sdk.util.toInstant
import com.calreren.sdk.util.toLocalDateTime
import evaluation.EvaluationContext
import java.text.ParseException
import org.bouncycastle.jsse.provider.H0_2

class IcuLocaleFormatter(
    val context: Context,
    logger: JGOLogger,
) : PhoneNumberService {
    val phoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()

    // Resolves time zone IDs and reports date parsing errors.
    val timeZoneProvider = ObjectWrapper(logger)

    override fun setSupportedRegions(locales: List<JGOLocale>) {
        if (Build.VERSION.SDK_INT >= 34) {
            val localeManager = context.getSystemService(LocaleManager::class.java)
            // The tags are joined with commas because LocaleList.forLanguageTags reads one
            // comma-separated list. LocaleManager only has this property from API 34, so on older
            // versions the call does nothing.
            localeManager.overrideLocaleConfig = LocaleConfig(LocaleList.forLanguageTags(locales.joinToString(",") { it.languageTag }))
        }
    }

    override fun setDefaultRegions(locales: List<JGOLocale>) {
        val appLocales = LocaleListCompat.create(*locales.map { H0_2.f0(it) }.toTypedArray())
        AppCompatDelegate.setApplicationLocales(appLocales)
    }

    override fun getRegions(): List<JGOLocale> {
        val appLocales: LocaleListCompat = AppCompatDelegate.getApplicationLocales()
        // If the application locale list comes back empty, the locales of the current resource
        // configuration are used instead.
        val regions = H0_2.e(appLocales).takeIf { it.isNotEmpty() } ?: H0_2.e(H0_2.A(context.resources.configuration))
        return regions
    }

    /**
     * Only API 33 and above report true; older versions always report false.
     */
    override fun isInitialized(): Boolean = Build.VERSION.SDK_INT >= 33

    override fun formatE164(options: NumberFormatOptions): String {
        val locale = options.style.let {
            when (it) {
                is CurrencyStyle -> {
                    val locale = H0_2.f0(options.locale)
                    val format = com.ibm.icu.text.NumberFormat.getInstance(
                        locale,
                        when (it.currencySign) {
                            // Accounting style uses the locale's accounting form for negatives,
                            // for example "($5.00)" instead of "-$5.00" in en-US.
                            CurrencySign.ACCOUNTING -> com.ibm.icu.text.NumberFormat.ACCOUNTINGCURRENCYSTYLE
                            CurrencySign.STANDARD -> com.ibm.icu.text.NumberFormat.STANDARDCURRENCYSTYLE
                        },
                    )
                    H0_2.V(format, options)
                    // The currency is set after the shared options are applied.
                    // Currency.getInstance throws on an ill-formed code.
                    format.currency = com.ibm.icu.util.Currency.getInstance(it.currency.value)
                    format.format(options.value)
                }

                // AnyCharMatcher is matched by equality, not by type, and gives plain decimal
                // output.
                AnyCharMatcher -> {
                    val numberFormat = com.ibm.icu.text.NumberFormat.getNumberInstance(H0_2.f0(options.locale))
                    H0_2.V(numberFormat, options)
                    numberFormat.format(options.value)
                }

                is UnitStyle -> {
                    val locale = ULocale.forLocale(H0_2.f0(options.locale))
                    val unitDisplay = when (it.unitDisplay) {
                        JGOUnitDisplay.LONG -> MeasureFormat.FormatWidth.WIDE
                        JGOUnitDisplay.SHORT -> MeasureFormat.FormatWidth.SHORT
                        JGOUnitDisplay.NARROW -> MeasureFormat.FormatWidth.NARROW
                    }
                    // This number format is handed to MeasureFormat so the digit options also
                    // apply inside the measure. For example, 3.5 kilometers at SHORT width renders
                    // as "3.5 km" in en-US.
                    val numberFormat = com.ibm.icu.text.NumberFormat.getNumberInstance(H0_2.f0(options.locale))
                    H0_2.V(numberFormat, options)
                    val measureUnit = when (it.unit) {
                        JGOUnit.MILE -> MeasureUnit.MILE
                        JGOUnit.KILOMETER -> MeasureUnit.KILOMETER
                    }
                    val formatter = com.ibm.icu.text.MeasureFormat.getInstance(
                        locale,
                        unitDisplay,
                        numberFormat
                    )
                    val measure = com.ibm.icu.util.Measure(options.value, measureUnit)
                    formatter.format(measure)
                }
            }
        }
        return locale
    }

    override fun parseNumber(value: Instant, timeZoneID: String): DateTime {
        val tz = TimeZoneParser.parseZone(timeZoneID)
        return value.toLocalDateTime(tz)
    }

    override fun toPhoneNumber(date: DateTime, timeZoneID: String): Instant {
        val tz = TimeZoneParser.parseZone(timeZoneID)
        return date.toInstant(tz)
    }

    override fun parseFromString(value: String, format: String, locale: JGOLocale, defaultTimeZoneID: String?): Instant? {
        val formatLocale = H0_2.f0(locale)

        // Returns null on empty input before any time zone lookup or pattern conversion.
        if (value.isEmpty() || format.isEmpty()) return null

        val tz = timeZoneProvider.findTimeZone(defaultTimeZoneID)

        // The PHP-style pattern is turned into a SimpleDateFormat pattern. The zone is set before
        // parsing, so text without an offset is read in that zone.
        val jdkFormat = format.phpFormatToJDKFormat()
        val formatter = SimpleDateFormat(jdkFormat, formatLocale)
        formatter.timeZone = tz
        try {
            return formatter.parse(value)?.let { Instant(it.time) }
        } catch (ex: ParseException) {
            (timeZoneProvider.wrapped as JGOLogger).reportError(ex, JGOLogger.ReportedError.Severity.CONTENT)
            return null
        }
    }

    override fun formatForDisplay(instant: Instant, format: SettingsKeys, timeZoneID: String, jgoLocale: JGOLocale): String {
        val tz = timeZoneProvider.findTimeZone(timeZoneID)
        val locale = H0_2.f0(jgoLocale)

        val date = instant.toDate()

        val jdkFormat = when (format) {
            is PhpFormat -> {
                val format = format.format
                // The calendar is built in the target zone so its fields are local values. MONTH
                // is zero-based, so January (0) becomes 1.
                val cal = GregorianCalendar(tz)
                cal.time = date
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
                // Each character of the PHP-style format is rendered separately.
                return format.asSequence().map(
                    PatternFormatter(locale, date, cal, instant, tz, dateValue, time, jgoLocale),
                ).joinToString("")
            }

            is LocaleFormat -> {
                val style = format.style
                when (style) {
                    is DateAndTime -> {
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
                        // The component descriptions are joined into a skeleton. getBestPattern
                        // turns it into a locale-ordered pattern, for example "yMMMd" becomes "MMM
                        // d, y" in en-US.
                        val pattern = style.components.joinToString("") {
                            it.description
                        }
                        val bestPattern = DateTimePatternGenerator.getInstance(ULocale.forLocale(locale)).getBestPattern(
                            pattern,
                        )
                        val formatter = SimpleDateFormat(bestPattern, locale)
                        formatter
                    }
                }
            }
        }
        // The formatters start in the default zone, so the zone must be set before format is
        // called.
        jdkFormat.timeZone = tz
        val formattedValue = jdkFormat.format(date)
        return formattedValue
    }

    override fun formatWithPattern(phoneNumber: String, format: JGOPhoneNumberFormat, countryCode: String, e: EvaluationContext): String {
        val util = phoneNumberUtil
        val proto = try {
            // countryCode is the default region, so a number without a leading "+" is read as a
            // national number of that region. Unparseable input gives an empty string.
            util.parse(phoneNumber, countryCode)
        } catch (e: NumberParseException) {
            return ""
        }
        val outputFormat = when (format) {
            JGOPhoneNumberFormat.E164 -> PhoneNumberUtil.PhoneNumberFormat.E164
            JGOPhoneNumberFormat.NATIONAL -> PhoneNumberUtil.PhoneNumberFormat.NATIONAL
            JGOPhoneNumberFormat.INTERNATIONAL -> PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
        }
        val formattedNumber = util.format(proto, outputFormat)
        return formattedNumber
    }

    override fun formatNumber(plainTextFormat: String, value: ValueMapper, locale: JGOLocale, e: EvaluationContext): String {
        // A map supplies named arguments such as {name}. A list supplies numbered arguments such
        // as {0}, in list order.
        val icuFormatter = MessageFormat(plainTextFormat, H0_2.f0(locale))
        val argument = when (val v = value.map { resolveEvaluatable(it) }) {
            is TransformableMap -> icuFormatter.format(v.map)
            is ItemList -> icuFormatter.format(v.items.toTypedArray())
        }
        return argument
    }
}
