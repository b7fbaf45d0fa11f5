/*
 * A singleton variable type that returns incoming values unchanged and always reads null.
 */
package com.calreren.sdk.monitor

import com.calreren.sdk.infra.SessionClock
import evaluation.CoreKeysetContext

object ObjectType : JGOVariableType() {
    override val typeName = JGOVariableValueType.Name.OBJECT

    override fun convertValue(value: Any?, context: CoreKeysetContext) = value

    override fun readValue(clock: SessionClock) = null
}
