package com.calreren.sdk.jslite

import com.calreren.sdk.util.CurrencyAmount
import com.calreren.sdk.util.ValueConverter

/* ***************************************************
 * The conversions of ValueConverter, called on the value
 ***************************************************/

internal fun Any?.toBooleanOrNull(): Boolean? = ValueConverter.toBooleanOrNull(this)

internal fun Any?.toCurrencyOrNull(): CurrencyAmount? = ValueConverter.toCurrencyOrNull(this)

internal fun Any?.toDoubleOrNull(): Double? = ValueConverter.toDoubleOrNull(this)

internal fun Any?.toFloatOrNull(): Float? = ValueConverter.toFloatOrNull(this)

internal fun Any?.toIntOrNull(): Int? = ValueConverter.toIntOrNull(this)

internal fun Any?.toJsonString(): String? = ValueConverter.toJsonString(this)

internal fun Any?.toMap(): Map<String, Any?>? = ValueConverter.toMap(this)

internal fun Any?.toSequence(): Sequence<Any?>? = ValueConverter.toSequence(this)
