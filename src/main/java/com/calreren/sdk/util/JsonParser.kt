package com.calreren.sdk.util

import conversion.toList
import conversion.toMap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import app.modules.ModelJsonCodec

public object JsonParser {

    /**
     * Returns objects of type:
     * - `Map<String, Any?>` for a JSON object
     * - `List<Any?>` for a JSON array
     * - `null` for a blank string
     *
     * Any other JSON value throws an [IllegalArgumentException].
     */
    public fun parseJsonValue(json: String): Any? {
        // Blank input returns null without running the decoder.
        if (json.isBlank()) {
            return null
        }

        // Malformed JSON throws from the decoder, and primitives or a literal null such as "5" or
        // "null" reach the else branch and throw.
        val element = ModelJsonCodec.json.decodeFromString(JsonElement.serializer(), json)
        return when (element) {
            is JsonObject -> element.toMap()

            is JsonArray -> element.toList()

            else -> throw IllegalArgumentException("Expect JSON Object or Array, but got " + element::class.simpleName)
        }

    }
}
