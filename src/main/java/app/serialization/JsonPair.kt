/*
 * Pairs an arbitrary value with a JSON string; equality compares both fields.
 */
package app.serialization

data class JsonPair(
    val value: Any,
    val json: String
)
