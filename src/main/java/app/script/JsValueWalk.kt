package app.script

import com.calreren.sdk.util.Duration2
import com.calreren.sdk.util.TimestampConverter

/**
 * The source of variables that lastUpdated reads from: the vars of the environment or a scene.
 */
internal typealias VariableStore = Resolver

/**
 * The value under [key] of a map, or the item at index [key] of a list; null for anything else or
 * a null key.
 */
internal fun Any?.getOrPropertyValue(key: String?): Any? = when {
    key == null -> null
    this is Map<*, *> -> this[key]
    this is List<*> -> key.toIntOrNull()?.let { getOrNull(it) }
    else -> null
}

/**
 * The value as inflate returns it: maps and lists item by item, instants as epoch milliseconds,
 * everything else as it is.
 */
internal fun Any?.mapToJsonValue(resolver: SpecialFunctionResolver, clock: TimestampConverter): Any? = when (this) {
    is Map<*, *> -> entries.associate { (k, v) -> k.toString() to v.mapToJsonValue(resolver, clock) }
    is List<*> -> map { it.mapToJsonValue(resolver, clock) }
    is Duration2 -> rawValue
    else -> this
}
