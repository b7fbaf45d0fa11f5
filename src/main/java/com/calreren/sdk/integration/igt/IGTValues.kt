package com.calreren.sdk.integration.igt

import conversion.toAnyMap
import kotlinx.serialization.json.JsonObject

/**
 * The value as a map with string keys: a map keeps its entries, a JSON object gives its members;
 * anything else is null.
 */
internal fun toMapOrNull(value: Any?): Map<String, Any?>? = when (value) {
    is JsonObject -> value.toAnyMap()
    is Map<*, *> -> value.entries.associate { (key, entry) -> key.toString() to entry }
    else -> null
}
