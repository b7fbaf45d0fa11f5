package com.calreren.sdk.monitor

import com.calreren.sdk.infra.SessionClock
import evaluation.CoreKeysetContext

/**
 * A type that a variable can resolve to.
 */
abstract class JGOVariableType {
    /**
     * Prints the JSON name, so for example a NUMBER type prints as "NUMBER".
     */
    final override fun toString(): String = typeName.jsonName

    /**
     * Converts an incoming value into this type's representation.
     */
    abstract fun convertValue(value: Any?, context: CoreKeysetContext): Any?

    abstract fun readValue(clock: SessionClock): Any?

    abstract val typeName: JGOVariableValueType.Name
}
