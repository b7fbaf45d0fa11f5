/*
 * Groups small string helpers: regex matching that retries on O/0-swapped variants from
 * loosePermutations, CSV splitting, quote stripping and fixed-decimal number rendering.
 */
package com.calreren.sdk.util

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.text.Regex

internal object JGOStringUtils {
    /**
     * This is a two-way swap between letter O and digit zero. Only characters that appear as keys
     * here get substituted.
     */
    val CHARACTER_SUBSTITUTIONS = mapOf(
        'O' to '0',
        '0' to 'O',
    )

    /**
     * Returns the matches of the first variant that has any, starting with the unchanged string.
     * Later variants are never built, because the iterator is lazy.
     */
    fun findMatches(string: String, regex: Regex): List<MatchResult> {
        loosePermutations(string).forEach {
            val matches = regex.findAll(it).toList()
            if(matches.isNotEmpty()) {
                return matches
            }
        }
        return emptyList()
    }

    fun splitCsv(csv: String): List<String> {
        return when {
            // Blank input gives an empty list rather than one empty field. Each field is trimmed,
            // and empty fields between commas are kept.
            csv.isBlank() -> emptyList()
            else -> csv.split(",").map { it.trim() }
        }
    }

    /**
     * Strips one pair of matching surrounding quotes ("..." or '...'); other strings come back
     * unchanged.
     */
    fun ensureStringIsUnquoted(string: String): String =
        if (string.length >= 2 && (string[0] == '"' || string[0] == '\'') && string.last() == string[0]) {
            string.substring(1, string.length - 1)
        } else {
            string
        }

    /**
     * Rounds to padding decimals by scaling to a whole number. For example, 3.14159f with padding
     * 2 scales to 314, which renders as "3.14".
     */
    fun toFixedString(number: Float, padding: Int): String {
        require(padding >= 0)
        return when {
            number.isNaN() -> "NaN"
            number.isInfinite() -> if (number < 0) {
                "-Infinity"
            } else {
                "Infinity"
            }
            padding == 0 -> {
                number.roundToLong().toString()
            }
            else -> {
                // padStart ensures at least one integer digit, so 5 with padding 2 becomes "005"
                // and renders as "0.05".
                val digits = (abs(number) * 10.0.pow(padding)).roundToLong().toString().padStart(
                    padding + 1,
                    '0'
                )
                buildString {
                    if (number < 0) {
                        append("-")
                    }
                    append(digits.substring(0, digits.length - padding))
                    append('.')
                    append(digits.substring(digits.length - padding))
                }
            }
        }
    }
}
