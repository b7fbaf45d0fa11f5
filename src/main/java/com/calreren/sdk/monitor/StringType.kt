/*
 * A singleton variable type for strings, which converts values with ValueConverter.toJsonString
 * and reads an empty string.
 */
package com.calreren.sdk.monitor

import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.util.ValueConverter
import evaluation.CoreKeysetContext

object StringType : JGOVariableType() {
    override val typeName = JGOVariableValueType.Name.STRING

    override fun convertValue(value: Any?, context: CoreKeysetContext) =
        ValueConverter.toJsonString(value)

    override fun readValue(clock: SessionClock) = ""
}
