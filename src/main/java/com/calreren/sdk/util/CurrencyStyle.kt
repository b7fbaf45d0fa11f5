/*
 * Pairs a currency sign setting with a currency code to form the currency formatting style.
 */
package com.calreren.sdk.util

internal data class CurrencyStyle(
    val currencySign: `JGONumberFormatOptions$CurrencySign`,
    val currency: CurrencyCode,
) : CharMatcherMarker
