/*
 * A singleton variable type for dates, which parses incoming values as timestamps.
 */
package com.calreren.sdk.monitor

import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.util.TimestampConverter
import evaluation.CoreKeysetContext
import app.modules.ExpressionContext

object DateType : JGOVariableType() {
    override val typeName = JGOVariableValueType.Name.DATE

    /**
     * The cast requires the context's timestampConverter to be a TimestampConverter; any other
     * type throws a ClassCastException before parsing starts.
     */
    override fun convertValue(value: Any?, context: CoreKeysetContext): Any? {
        // Parsing uses the context's converter and time source, and the default expression context.
        return (context.timestampConverter as TimestampConverter).parseTimestamp(
            value,
            ExpressionContext.DEFAULT,
            context.timeSource,
            null,
        )
    }

    /**
     * The clock is not consulted, so the read value is always null.
     */
    override fun readValue(clock: SessionClock): Any? = null
}
