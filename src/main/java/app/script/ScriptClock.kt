package app.script

import app.modules.ExpressionContext
import com.calreren.sdk.monitor.VariableFactory
import com.calreren.sdk.util.Duration2
import com.calreren.sdk.util.TimestampConverter

/** The current time as the time source gives it in [context]. */
internal fun VariableFactory.currentTimestamp(context: ExpressionContext): Duration2 = create(context)

/**
 * Reads a script function's date argument: an instant, epoch millis (-1 for now) or a date string;
 * null when it is none of these. [funcName] names the function for the caller's error.
 */
internal fun TimestampConverter.parseDate(
    value: Any?,
    context: ExpressionContext,
    factory: VariableFactory?,
    @Suppress("UNUSED_PARAMETER") funcName: String,
): Duration2? = parseTimestamp(value, context, factory, null)

/**
 * Reads a value as an instant: an instant, epoch millis (-1 for now) or a date string in
 * [format] (any known format when null); null when it is none of these.
 */
internal fun TimestampConverter.toTimestamp(
    value: Any?,
    context: ExpressionContext,
    factory: VariableFactory?,
    format: String?,
): Duration2? = parseTimestamp(value, context, factory, format)
