package com.calreren.sdk.monitor

import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.util.TimestampConverter
import evaluation.CoreKeysetContext
import app.modules.ExpressionContext

object DateType : JGOVariableType() {
    override val typeName = JGOVariableValueType.Name.DATE

    override fun convertValue(value: Any?, context: CoreKeysetContext): Any? {
        // Context converter and time source are cast to concrete types; other implementations
        // throw ClassCastException. Parsing uses the default expression context.
        return (context.timestampConverter as TimestampConverter).parseTimestamp(
            value,
            ExpressionContext.DEFAULT,
            context.timeSource as CurrentTimeSource,
            null,
        )
    }

    override fun readValue(clock: SessionClock): Any? = null
}
