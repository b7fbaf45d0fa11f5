/*
 * A singleton variable type for numbers that accepts numbers, numeric strings and Duration2
 * values.
 */
package com.calreren.sdk.monitor

import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.util.Duration2
import com.calreren.sdk.util.parseDouble
import com.calreren.sdk.util.ValueConverter
import evaluation.CoreKeysetContext

object NumberType : JGOVariableType() {
    override val typeName = JGOVariableValueType.Name.NUMBER

    /**
     * Numbers, and strings that parseDouble can read, are normalized; any other string or type
     * gives null.
     */
    override fun convertValue(value: Any?, context: CoreKeysetContext): Any? = when (value) {
        is Number -> ValueConverter.normalizeNumber(value)
        is String -> value.parseDouble()?.let { ValueConverter.normalizeNumber(it) }
        is Duration2 -> {
            // A Duration2 gives its rawValue without normalization.
            value.rawValue
        }
        else -> null
    }

    /**
     * The read value is always 0.
     */
    override fun readValue(clock: SessionClock) = 0
}
