/*
 * A singleton variable type for booleans, which converts incoming values with
 * ValueConverter.toBoolean.
 */
package com.calreren.sdk.monitor

import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.util.ValueConverter
import evaluation.CoreKeysetContext

object BooleanType : JGOVariableType() {
    override val typeName = JGOVariableValueType.Name.BOOLEAN

    override fun convertValue(value: Any?, context: CoreKeysetContext) =
        ValueConverter.toBoolean(value)

    /**
     * The clock is ignored, so the read value is always false.
     */
    override fun readValue(clock: SessionClock) = false
}
