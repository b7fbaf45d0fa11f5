/*
 * A singleton variable type for currency, which converts incoming values with
 * ValueConverter.parseMeasurement.
 */
package com.calreren.sdk.monitor

import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.util.ValueConverter
import evaluation.CoreKeysetContext

object CurrencyType : JGOVariableType() {
    override val typeName = JGOVariableValueType.Name.CURRENCY

    override fun convertValue(value: Any?, context: CoreKeysetContext) =
        ValueConverter.parseMeasurement(value)

    /**
     * The clock is ignored, so the read value is always null.
     */
    override fun readValue(clock: SessionClock) = null
}
