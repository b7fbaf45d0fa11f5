/*
 * Converts loosely typed values into InstantMillis instants or string-keyed maps, logging a debug
 * message when a value can't be converted. parseTimestamp passes instants through, sends numbers
 * to toTimestamp, and tries a date parse on strings before falling back to a numeric string. toMap
 * takes maps as they are or JSON object text.
 */
package com.calreren.sdk.util

import com.calreren.sdk.infra.DateTimeParser
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.monitor.VariableFactory
import conversion.toMap
import kotlinx.serialization.json.JsonObject
import app.modules.ExpressionContext
import app.modules.JsonBlockParser
import app.modules.ModelJsonCodec

public class TimestampConverter {
    private fun logConversionFailure(value: Any?, type: String) {
        JGOLogger.verbose(JGOLogLevel.DEBUG, message = "Unable to parse $type from $value")
    }

    private fun toTimestamp(
        number: Number,
        context: ExpressionContext,
        factory: VariableFactory?
    ): InstantMillis? {
        val timestamp = number.toLong()
        // The number is first truncated to a Long, so 2.9 gives 2. Then -1 asks the factory for an
        // instant built from the context (null without a factory), 0 gives InstantMillis(0), and
        // -5 gives null.
        if (timestamp == -1L) {
            return factory?.create(context)
        } else if (timestamp >= 0) {
            return InstantMillis(timestamp)
        } else {
            return null
        }
    }

    public fun parseTimestamp(
        value: Any?,
        context: ExpressionContext,
        factory: VariableFactory?,
        format: String?
    ): InstantMillis? {
        if (value is InstantMillis) {
            return value
        }

        return when (value) {
            is Number -> toTimestamp(value, context, factory)
            is String ->
                if (value.isBlank()) {
                    null
                } else {
                    val date =
                        DateTimeParser.parseDate(value, format)
                    // fall back to a numeric timestamp when the string is not a date
                    val timestamp =
                        if (date == null) value.toLongOrNull()?.let { timestamp ->
                            toTimestamp(
                                timestamp,
                                context,
                                factory
                            )
                        } else null
                    // The failure is logged only when both the date parse and the numeric fallback
                    // give nothing. For example, "-1" with no factory gives null and is logged.
                    if (date == null && timestamp == null) {
                        logConversionFailure(value, "date")
                    }
                    date ?: timestamp
                }
            null -> null
            else -> {
                logConversionFailure(value, "date")
                null
            }
        }
    }

    /** Like [toMap]: the map [value] holds or encodes as JSON, null when it holds none. */
    public fun toMapOrNull(value: Any?): Map<String, Any?>? = toMap(value)

    public fun toMap(value: Any?): Map<String, Any?>? {
        @Suppress("UNCHECKED_CAST")
        val map = when (value) {
            is Map<*, *> -> value as Map<String, Any?>
            is String ->
                (JsonBlockParser.parseJsonBlock(value) as? JsonObject)?.toMap()
            else -> null
        }

        // Text that is not a JSON object and any non-map value give null and are logged. The keys
        // of a passed map are not checked to be strings.
        if (map == null) {
            logConversionFailure(value, "map")
            return null
        }
        return map
    }
}
