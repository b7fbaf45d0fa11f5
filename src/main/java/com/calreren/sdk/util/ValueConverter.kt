package com.calreren.sdk.util

import com.calreren.sdk.geometry.JGOPoint
import conversion.toJsonArray
import conversion.toJsonObject
import conversion.toList
import conversion.toMap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import app.modules.JsonBlockParser
import app.modules.ModelJsonCodec
import kotlin.math.abs

/**
 * Converts loosely typed values, such as script or JSON values, to typed values.
 */
public object ValueConverter {
    /**
     * Null, blank strings and anything else toBooleanOrNull cannot decide all read as false.
     */
    fun toBoolean(value: Any?): Boolean = toBooleanOrNull(value) ?: false

    /**
     * Numbers are true when non-zero, collections and maps when non-empty, and other values are
     * true unless they are an empty sequence or array.
     */
    fun toBooleanOrNull(value: Any?): Boolean? {
        return when (value) {
            null -> null
            is Boolean -> value
            is Int -> value != 0
            is Long -> value != 0L
            is Float -> !(value.toDouble() epsilonEquals 0.0)
            is Double -> !(value epsilonEquals 0.0)
            is String -> {
                // Blank strings give null rather than false, so callers of the OrNull form can
                // tell an unset value from an explicit false.
                if (value.isBlank()) {
                    null
                } else {
                    try {
                        // "0" gives false and "12" gives true; "1.5" and "0.0" fail toInt and fall
                        // through to the string rule, so both are true.
                        value.toInt() != 0 // handle numeric strings as ints
                    } catch (e: NumberFormatException) {
                        // default to a truthy string except for "false"
                        value.isNotEmpty() && !value.equals("false", ignoreCase = true)
                    }
                }
            }
            is InstantMillis -> 0L != value.rawValue // treat a zero instant as false
            is Collection<*> -> !value.isEmpty()
            is Map<*, *> -> !value.isEmpty()
            is CurrencyAmount -> value.amount.toDouble() != 0.0
            else -> ((toSequence(value)?.iterator()?.hasNext()) ?: true)
        }
    }

    /**
     * Numbers are returned unchanged, an instant gives its raw millis, and strings come back as
     * Double, so the result type varies with the input.
     */
    fun toNumber(value: Any?): Number? =
        if (value is Number) {
            value
        } else if (value is InstantMillis) {
            value.rawValue
        } else {
            toDoubleOrNull(value)
        }

    /**
     * Strings keep only digits, '-' and '.', so "$1,234.50" becomes 1234.5.
     */
    fun toFloatOrNull(value: Any?): Float? {
        return when (value) {
            null -> null
            is Number -> value.toFloat()
            is Boolean -> if (value) 1.0f else 0.0f
            is String ->
                value
                .filter { it.isDigit() || it == '-' || it == '.' }
                .toFloatOrNull()
            is InstantMillis -> value.rawValue.toFloat()
            is CurrencyAmount -> value.amount.toFloat()
            else -> null
        }
    }

    fun toDoubleOrNull(value: Any?): Double? {
        return when (value) {
            null -> null
            is Number -> value.toDouble()
            is Boolean -> if (value) 1.0 else 0.0
            is String -> {
                value.parseDouble()
            }
            is InstantMillis -> value.rawValue.toDouble()
            is CurrencyAmount -> value.amount.toDouble()
            else -> null
        }
    }

    /**
     * Instants become whole seconds here (1500 ms gives 1), while the float and double conversions
     * keep milliseconds.
     */
    fun toIntOrNull(value: Any?): Int? {
        return when (value) {
            null -> null
            is Number -> value.toInt()
            is Boolean -> if (value) 1 else 0
            is String -> {
                if (value.isBlank()) {
                    null
                } else {
                    val int = value.toIntOrNull()
                    if (int != null) {
                        int
                    } else {
                        // Non-integer strings are parsed as doubles and truncated toward zero:
                        // "4.9" gives 4 and "-4.9" gives -4.
                        val double = value.parseDouble()
                        if (double != null) {
                            return double.toInt()
                        } else {
                            return null
                        }
                    }
                }
            }
            is InstantMillis -> (value.rawValue / 1000).toInt()
            is CurrencyAmount -> value.amount.toInt()
            else -> null
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun toMap(value: Any?): Map<String, Any?>? {
        // The cast does not check key types, and a JSON string yields a map only when it holds an
        // object; an array gives null.
        return when (value) {
            is Map<*, *> -> value as Map<String, Any?>
            is String -> (JsonBlockParser.parseJsonBlock(value) as? JsonObject)?.toMap()
            else -> null
        }
    }

    fun toList(value: Any?): List<Any?>? {
        return when {
            value is List<*> -> value as List<Any?>
            // Each entry becomes a key/value map, so {"a":1} turns into [{"key":"a","value":1}];
            // JSON object strings get the same shape.
            value is Map<*, *> -> value.map { mapOf("key" to it.key, "value" to it.value) }
            value is String -> {
                val block = JsonBlockParser.parseJsonBlock(value)
                when (block) {
                    is JsonArray -> block.toList()
                    is JsonObject -> block.toMap().map { (k, v) -> mapOf("key" to k, "value" to v) }
                    else -> null
                }
            }
            else -> toSequence(value)?.toList()
        }
    }

    // Sequence over sequences, arrays and iterables; null for any other value
    fun toSequence(value: Any?): Sequence<Any?>? {
        // Empty primitive arrays give an empty sequence, not null, so toBoolean treats them as
        // false.
        return when (value) {
            is Sequence<*> -> value
            is Array<*> -> value.asSequence()
            is Iterable<*> -> value.asSequence()
            is Collection<*> -> value.asSequence()
            is ShortArray -> if (value.isNotEmpty()) value.asSequence() else emptySequence()
            is CharArray -> if (value.isNotEmpty()) value.asSequence() else emptySequence()
            is IntArray -> if (value.isNotEmpty()) value.asSequence() else emptySequence()
            is LongArray -> if (value.isNotEmpty()) value.asSequence() else emptySequence()
            is ByteArray -> if (value.isNotEmpty()) value.asSequence() else emptySequence()
            is FloatArray -> if (value.isNotEmpty()) value.asSequence() else emptySequence()
            is DoubleArray -> if (value.isNotEmpty()) value.asSequence() else emptySequence()
            is BooleanArray -> if (value.isNotEmpty()) value.asSequence() else emptySequence()
            else -> null
        }
    }

    /**
     * Map keys are tried in order "latitude" then "lat", and "longitude", "lng", then "lon"; a
     * sequence is read as [lat, lng], e.g. [40.7, -74.0], ignoring extra elements. If either
     * coordinate is missing, the result is null.
     */
    fun toPoint(value: Any?): JGOPoint? {
        val map = toMap(value)
        val (lat, lng) = if (map != null) {
            val lat = toDoubleOrNull(map["latitude"] ?: map["lat"])
            val lng = toDoubleOrNull(map["longitude"] ?: map["lng"] ?: map["lon"])
            Pair(lat, lng)
        } else {
            val sequence = toSequence(value) ?: return null
            val list = sequence.toList()
            Pair(
                toDoubleOrNull(list.getOrNull(0)),
                toDoubleOrNull(list.getOrNull(1))
            )
        }
        return if (lat != null && lng != null) {
            JGOPoint.create(
                lat = lat,
                lng = lng
            )
        } else {
            null
        }
    }

    /**
     * Returns a JSON string from an  object
     */
    fun toJsonString(value: Any?): String? {
        // Maps encode as a JSON object and sequences or arrays as a JSON array; anything else uses
        // toString(), so a String such as "12.5 USD" comes back unquoted.
        return when (value) {
            null -> null
            is Map<*, *> -> ModelJsonCodec.json.encodeToString(
                JsonObject.serializer(),
                (value as Map<String, Any?>).toJsonObject()
            )
            else -> {
                val sequence = toSequence(value) ?: return value.toString()
                val block = sequence.toList().toJsonArray()
                ModelJsonCodec.json.encodeToString(JsonArray.serializer(), block)
            }
        }
    }

    /**
     * Whole Double or Float values within the Int range become Int (3.0 gives 3, 2.5 stays 2.5); any other Number type
     * is returned unchanged.
     */
    fun normalizeNumber(number: Number): Number {
        val isValid = when (number) {
            is Double -> abs(number) <= Double.MAX_VALUE
            is Float -> abs(number) <= Float.MAX_VALUE
            else -> return number
        }

        // Function to check if the Number is a whole number
        fun Double.isWholeNumber(): Boolean = this % 1.0 epsilonEquals 0.0

        return when {
            number is Double && number.isWholeNumber() &&
                number >= Int.MIN_VALUE && number <= Int.MAX_VALUE -> number.toInt()
            number is Float && number % 1.0f epsilonEquals 0.0f &&
                number.toDouble() >= Int.MIN_VALUE && number.toDouble() <= Int.MAX_VALUE -> number.toInt()
            // NaN and infinities fail isValid and give 0 when neither whole-number check matches.
            !isValid -> 0
            else -> number
        }
    }

    fun parseMeasurement(value: Any?): CurrencyAmount? {
        if (value is CurrencyAmount) {
            return value
        }

        // The value must match AMOUNT_REGEX in full: group 1 holds the amount and group 2 the
        // currency code. An unparsable amount gives null.
        val json = toJsonString(value)
        if (json.isNullOrBlank()) {
            return null
        }
        return CurrencyAmount.AMOUNT_REGEX.matchEntire(json)?.let { match ->
            val amount = match.groupValues[1].parseDouble()
            if (amount != null) {
                CurrencyAmount(
                    amount = amount,
                    currency = CurrencyFactory.fromCode(match.groupValues[2])
                )
            } else null
        }
    }

    fun parseDistance(value: Any?): Distance? {
        if (value is Distance) {
            return value
        }

        val json = toJsonString(value)
        if (json.isNullOrBlank()) {
            return null
        }
        // Either an amount that does not parse or an unit that parseUnit rejects makes the result
        // null.
        return Distance.PARSE_PATTERN.matchEntire(json)?.let { match ->
            val amount = match.groupValues[1].parseDouble()
            if (amount != null) {
                val units = JGODistanceUnit.parseUnit(match.groupValues[2])
                if (units != null) {
                    Distance(amount = amount, unit = units)
                } else null
            } else null
        }
    }

    /**
     * Script truthiness: null is false, a string is true when not empty (so "0" and "false" are
     * true), and any other value follows toBoolean.
     */
    fun isTruthy(value: Any?): Boolean = when (value) {
        null -> false
        is String -> value.isNotEmpty()
        else -> toBoolean(value)
    }

    /**
     * The sequence of a sequence, array or iterable; null for any other value. The same as
     * toSequence.
     */
    fun toSequenceOrNull(value: Any?): Sequence<Any?>? = toSequence(value)

    /**
     * The text form of a value: strings as they are, collections and maps as JSON, null as null.
     */
    fun toStringValue(value: Any?): String? = toJsonString(value)

    /**
     * The value as text, as toJsonString gives it; null reads as the empty string.
     */
    fun asString(value: Any?): String = toJsonString(value) ?: ""

    /**
     * The amount and currency of a currency value or a string like "12.50 USD"; null otherwise.
     */
    fun toCurrency(value: Any?): CurrencyAmount? = parseMeasurement(value)

    /**
     * The same as toCurrency.
     */
    fun toCurrencyOrNull(value: Any?): CurrencyAmount? = parseMeasurement(value)

    /**
     * A whole number written in decimal ("12", "-3"); null for any other text, so "1.5" and "1e3"
     * are not indices.
     */
    fun parseIntOrNull(value: String): Int? = value.trim().toIntOrNull()

    /**
     * A number, a numeric string or an instant as a number; null when there is none. Booleans count
     * as 1 and 0.
     */
    fun toNumberOrNull(value: Any?): Number? = when (value) {
        is Boolean -> if (value) 1 else 0
        is String -> if (value.isBlank()) null else toNumber(value)
        else -> toNumber(value)
    }
}
