/*
 * A singleton variable type for distances, which converts incoming values with
 * ValueConverter.parseDistance.
 */
package com.calreren.sdk.monitor

import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.util.ValueConverter
import evaluation.CoreKeysetContext

object DistanceType : JGOVariableType() {
    override val typeName = JGOVariableValueType.Name.DISTANCE

    override fun convertValue(value: Any?, context: CoreKeysetContext) =
        ValueConverter.parseDistance(value)

    /**
     * The clock is ignored, so the read value is always null.
     */
    override fun readValue(clock: SessionClock) = null
}
