package conversion

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull

/**
 * Converts between JSON elements and plain values. JSON null is null, strings stay strings, true
 * and false are Booleans, numbers are Int, Long or Double (the first that holds the value),
 * objects are maps and arrays are lists.
 */
object JsonConversions {
    @JvmStatic
    fun fromJson(element: JsonElement): Any? = when (element) {
        is JsonNull -> null
        is JsonPrimitive -> if (element.isString) {
            element.content
        } else {
            element.booleanOrNull ?: element.intOrNull ?: element.longOrNull ?: element.doubleOrNull
                ?: element.content
        }
        is JsonObject -> element.toMap()
        is JsonArray -> element.toList()
    }

    /**
     * Map keys become their toString text. Lists, sequences and arrays become JSON arrays, JSON
     * elements pass as they are, and any other value becomes its toString text.
     */
    @JvmStatic
    fun toJsonElement(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is JsonElement -> value
        is String -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Map<*, *> -> value.toJsonObject()
        is Iterable<*> -> value.toList().toJsonArray()
        is Sequence<*> -> value.toList().toJsonArray()
        is Array<*> -> value.asList().toJsonArray()
        else -> JsonPrimitive(value.toString())
    }

    @JvmStatic
    fun toJson(value: Any?): JsonElement = toJsonElement(value)

    @JvmStatic
    fun toJsonObject(map: Map<*, *>): JsonObject = map.toJsonObject()
}

fun JsonObject.toMap(): Map<String, Any?> = mapValuesTo(LinkedHashMap()) { JsonConversions.fromJson(it.value) }

fun JsonArray.toList(): List<Any?> = mapTo(ArrayList()) { JsonConversions.fromJson(it) }

fun JsonObject.toPlainMap(): LinkedHashMap<Any?, Any?> = LinkedHashMap(toMap())

fun JsonObject.toLinkedHashMap(): LinkedHashMap<String, Any?> = LinkedHashMap(toMap())

fun JsonArray.toPlainList(): ArrayList<Any?> = ArrayList(toList())

fun JsonObject.toAnyMap(): Map<String, Any?> = toMap()

fun Map<*, *>.toJsonObject(): JsonObject =
    JsonObject(entries.associate { (key, value) -> key.toString() to JsonConversions.toJsonElement(value) })

fun List<*>.toJsonArray(): JsonArray = JsonArray(map { JsonConversions.toJsonElement(it) })

fun toJsonElement(value: Any?): JsonElement = JsonConversions.toJsonElement(value)

fun JsonElement.toValue(): Any? = JsonConversions.fromJson(this)

fun JsonElement.toKotlinJson(): Any? = JsonConversions.fromJson(this)
