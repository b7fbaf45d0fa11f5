/*
 * Turns a loosely typed options map and a value into one set of number formatting options.
 * parseOptions sorts the value into unit formatting, currency formatting or a plain number. It
 * splits off the bare amount and pairs it with a style object: UnitStyle, CurrencyStyle or
 * AnyCharMatcher.INSTANCE. Unit display and currency sign fall back to the companion defaults when
 * they are missing or unrecognized. A missing required key, or a value that cannot become a
 * number, raises IllegalArgumentException. Map entries are read through the ValueConverter helpers
 * at the bottom.
 */
package com.calreren.sdk.util

import com.calreren.sdk.infra.JGOLocale

data class JGONumberFormatOptions(
    val value: Number,
    val style: CharMatcherMarker,
    val locale: JGOLocale,
    val minimumFractionDigits: Int?,
    val maximumFractionDigits: Int?,
    val roundingMode: `JGONumberFormatOptions$RoundingMode`,
) {
    companion object {
        /**
         * These are the fallbacks parseOptions uses when the matching option is absent, or, for
         * display and sign, not a known constant name.
         */
        val defaultUnitDisplay = JGOUnitDisplay.SHORT
        val defaultCurrencySign = `JGONumberFormatOptions$CurrencySign`.STANDARD
        val defaultRoundingMode = `JGONumberFormatOptions$RoundingMode`.HALF_EXPAND

        /**
         * The value must be a Distance, a CurrencyAmount or something convertible to a Number. A
         * null options map acts like an empty one, because every lookup goes through a safe call.
         */
        fun parseOptions(
            options: Map<String, Any?>?,
            value: Any,
            jgoLocale: JGOLocale
        ): JGONumberFormatOptions {
            val (number: Number, style: CharMatcherMarker) = when {
                // A Distance always takes this branch, whatever 'style' says. The style check
                // ignores case, so "UNIT" also matches. Because this check comes before the
                // currency check, a Distance with style "currency" is still formatted as a unit.
                value is Distance || options?.get("style")?.toString().equals("unit", true) -> {
                    // An unrecognized 'unit' name yields null here rather than an error, because
                    // parseUnit catches the failed lookup.
                    val unit = JGODistanceUnit.parseUnit(
                        options?.get("unit").toJsonString()
                    )
                    val distance = when (value) {
                        is Distance -> {
                            // A Distance goes to convertTo with the requested unit. Without a
                            // valid 'unit', it goes with the unit toLocaleSystem picks for the
                            // locale, for example MILE for country "US".
                            value.convertTo(unit ?: value.unit.toLocaleSystem(jgoLocale))
                        }
                        else -> {
                            val number = value.toNumber()
                                ?: throw IllegalArgumentException("Cannot convert $value to Number")
                            // A plain number has no unit of its own, so a recognized 'unit' option
                            // is mandatory.
                            if (unit == null) {
                                throw IllegalArgumentException("'unit' must be provided for unit formatting")
                            }
                            Distance(number, unit)
                        }
                    }
                    // The first element of the pair becomes the formatted value and the second
                    // becomes the style. unitDisplay is matched after uppercasing and falls back
                    // to SHORT when it is missing or unknown.
                    distance.amount to UnitStyle(
                        options?.get("unitDisplay").toJsonString()
                            ?.let {
                                try {
                                    JGOUnitDisplay.valueOf(it.uppercase())
                                } catch (e: IllegalArgumentException) {
                                    null
                                }
                            }
                            ?: JGONumberFormatOptions.defaultUnitDisplay,
                        distance.unit
                    )
                }
                // This branch is reached only when the unit branch did not match. It is chosen by
                // a CurrencyAmount value or by style "currency" in any case.
                value is CurrencyAmount || options?.get("style")?.toString()
                    .equals("currency", true) -> {
                    val currencyCode = options?.get("currency")
                        .toJsonString()
                        ?.let { CurrencyCode.fromCode(it) }
                    val currencyAmount = when (value) {
                        is CurrencyAmount -> {
                            // Note: if there is some currency specified with a different
                            // value then we need to convert the currency
                            if (currencyCode != null && currencyCode != value.currency) {
                                // A CurrencyAmount is kept as it is when 'currency' is absent or
                                // equal to its own currency. A different code throws instead of
                                // converting.
                                throw IllegalArgumentException("Currency conversion is not supported")
                            }
                            value

                        }
                        else -> {
                            val number = value.toNumber() ?: throw IllegalArgumentException("Cannot convert $value to Number")
                            // A plain number has no currency of its own, so a 'currency' option is
                            // required.
                            if (currencyCode == null) {
                                throw IllegalArgumentException("'currency' must be provided for currency formatting")
                            }
                            CurrencyAmount(number, currencyCode)
                        }
                    }
                    // currencySign is matched after uppercasing and falls back to STANDARD when it
                    // is missing or unknown.
                    currencyAmount.amount to CurrencyStyle(
                        options?.get("currencySign").toJsonString()?.let {
                            try {
                                `JGONumberFormatOptions$CurrencySign`.valueOf(it.uppercase())
                            } catch (e: IllegalArgumentException) {
                                null
                            }
                        } ?: JGONumberFormatOptions.defaultCurrencySign,
                        currencyAmount.currency
                    )
                }
                // Any other Number, with neither unit nor currency style, passes through
                // unchanged.
                value is Number -> value to AnyCharMatcher.INSTANCE
                else -> throw IllegalArgumentException("value must be Number|Distance|Currency")
            }

            // The fraction digit limits come from toIntOrNull and may stay null. roundingMode is
            // looked up through JS_NAME_INDEX, and an absent or empty value falls back to
            // HALF_EXPAND.
            return JGONumberFormatOptions(
                value = number,
                style = style,
                locale = jgoLocale,
                minimumFractionDigits = options?.get("minimumFractionDigits").toIntOrNull(),
                maximumFractionDigits = options?.get("maximumFractionDigits").toIntOrNull(),
                roundingMode = options?.get("roundingMode")
                    ?.toString()
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { `JGONumberFormatOptions$RoundingMode`.JS_NAME_INDEX.valueOf(it) }
                    ?: JGONumberFormatOptions.defaultRoundingMode
            )
        }
    }
}

/**
 * These extensions only forward to ValueConverter, so the parsing above can chain them on nullable
 * map lookups.
 */
private fun Any?.toJsonString(): String? = ValueConverter.toJsonString(this)

private fun Any?.toNumber(): Number? = ValueConverter.toNumber(this)

private fun Any?.toIntOrNull(): Int? = ValueConverter.toIntOrNull(this)

/** The options of a formatted number, as the formatting service names them. */
typealias NumberFormatOptions = JGONumberFormatOptions
