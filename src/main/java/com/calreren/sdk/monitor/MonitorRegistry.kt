package com.calreren.sdk.monitor

import com.calreren.sdk.util.ValueConverter

/**
 * Decides which variable values count as read, for the scripts' filterRead.
 */
class MonitorRegistry {
    /**
     * A value counts when it is set: null, an empty string or an empty collection does not count,
     * nor, with [ignoreZero], a number equal to zero.
     */
    fun isCounted(value: Any?, ignoreZero: Boolean): Boolean = when (value) {
        null -> false
        is String -> value.isNotEmpty()
        is Number -> !ignoreZero || value.toDouble() != 0.0
        is Collection<*> -> value.isNotEmpty()
        is Map<*, *> -> value.isNotEmpty()
        else -> ValueConverter.toSequence(value)?.any() ?: true
    }
}

/**
 * The name the script functions know [MonitorRegistry] by.
 */
typealias Monitor = MonitorRegistry
