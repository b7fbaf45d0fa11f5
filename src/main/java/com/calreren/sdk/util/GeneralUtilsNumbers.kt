@file:JvmMultifileClass
@file:JvmName("GeneralUtils")

package com.calreren.sdk.util

/**
 * Java callers reach it as GeneralUtils.parseDouble(text). The fallback keeps only digits, '-' and
 * '.', so "$1,234.50" becomes 1234.5.
 */
internal fun String.parseDouble(): Double? =
    this.toDoubleOrNull() ?: this.filter {
        it.isDigit() || it == '-' || it == '.'
    }.toDoubleOrNull()

/**
 * Equal within 1e-9, so rounding noise such as 0.1 + 0.2 against 0.3 compares equal.
 */
internal infix fun Double.epsilonEquals(other: Double): Boolean = kotlin.math.abs(this - other) < 1e-9

/**
 * Equal within 1e-6, the Float counterpart of Double.epsilonEquals.
 */
internal infix fun Float.epsilonEquals(other: Float): Boolean = kotlin.math.abs(this - other) < 1e-6f
