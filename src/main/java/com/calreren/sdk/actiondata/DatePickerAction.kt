package com.calreren.sdk.actiondata

import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.infra.currentTimestamp
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.ui.JGODatePickerMode
import com.calreren.sdk.util.JGODate
import values.asIntOrNull
import values.asStringOrNull
import app.box.layout.AttrValueType
import app.modules.ExpressionContext
import kotlinx.coroutines.withContext

/**
 * Reads parameters by index: 0 type, 1–3 target box, key and format, 4–6 default box, key and
 * format, 7 title, 8–9 min and max, 10 time zone, 11 style, 12 week start. It then opens a picker
 * seeded with the current value.
 */
class DatePickerAction(internal val params: ActionParameters) : SuspendActionRunner {
    /**
     * Here we take all the attr option values and validate/process them.
     */
    override suspend fun run(context: JGOActionExecutionContext): Any? = context.run {
        // A null or unknown type string matches neither branch and gives DATE_TIME.
        val typeString = params.resolveValue(0).asStringOrNull()
        val type = when {
            typeString.equals("date", true) -> DatePickerType.DATE
            typeString.equals("time", true) -> DatePickerType.TIME
            else -> DatePickerType.DATE_TIME
        }

        // (1) the box to read the current value from
        val targetBoxExpression = params.resolveValue(1).getAttribute(AttrValueType.NULLABLE_BOX) as BaseBox?

        // (2) the key to read on the target box
        val targetKey = params.resolveValue(2).asStringOrNull() ?: "text"

        // (3) format for the target box value
        // - if null or blank: use the format for the type
        val targetBoxFormat = params.resolveValue(3).asStringOrNull()?.run {
            // A blank format counts as absent, so formatFor(type) applies; for TIME that gives
            // "HH:mm".
            if (isBlank()) {
                null
            } else {
                this
            }
        } ?: formatFor(type)

        // (4) optional: default box
        val defaultExpression = params.resolveValue(4).getAttribute(AttrValueType.NULLABLE_BOX) as BaseBox?

        // (5) key for the default box
        val defaultString = params.resolveValue(5).asStringOrNull() ?: "text"

        // (6) format for the default box value
        // - if null or blank: use the format for the type
        val defaultFormat = params.resolveValue(6).asStringOrNull()?.run {
            if (isBlank()) {
                null
            } else {
                this
            }
        } ?: formatFor(type)

        // (7) title: nullable description for the picker
        val title = params.resolveValue(7).asStringOrNull()

        // (10) customTimeZone: optional time zone
        val customTimeZone = params.resolveValue(10).asStringOrNull()

        // (11) picker style: spinner|calendar|clock|text
        val pickerStyle = params.resolveValue(11).asStringOrNull()
        // "calendar" and "clock" both map to CALENDAR, case-insensitively; a missing or unknown
        // style gives SPINNER.
        val mode = when {
            pickerStyle.equals("calendar", true) || pickerStyle.equals("clock", true) -> JGODatePickerMode.CALENDAR
            pickerStyle.equals("text", true) -> JGODatePickerMode.TEXT
            else -> JGODatePickerMode.SPINNER
        }

        // (12) week start: optional week start day
        val weekStart = params.resolveValue(12).asIntOrNull()

        // (8), (9) minDate, maxDate: order the selection range
        val (lowDate, highDate) = run {
            val minDate = params.resolveValue(8).parseNullableDate(params.box.content.scene.config.dateParser)
            val maxDate = params.resolveValue(9).parseNullableDate(params.box.content.scene.config.dateParser)
            // Bounds are swapped only when both are present and max is earlier than min; equal
            // bounds and single bounds are kept as given.
            if (minDate == null || maxDate == null || maxDate.compareWith(minDate) >= 0) {
                minDate to maxDate
            } else {
                // swap the bounds so that min is not after max
                maxDate to minDate
            }
        }
        // A missing bound stays null and reaches the picker as null.
        val validMinDate = lowDate?.let { threadDispatcher.parseNumber(value = it, timeZoneName = customTimeZone) }
        val validMaxDate = highDate?.let { threadDispatcher.parseNumber(value = it, timeZoneName = customTimeZone) }

        // box query of the target value
        val targetValue = targetBoxExpression?.run {
            val key: JGONodeAttributeKey = JGONodeAttributeKey.lookupJsonKey(targetKey)
            evaluate(key, ExpressionContext.NULL)
        }

        // the current time clamped to the range, used when there is no valid target value
        val valueTimestamp = currentTimestamp(clock)
        // The clamp uses the ordered bounds from above, so swapped min and max still give a value
        // inside the range.
        val validValueForRange = valueTimestamp.clampWithin(
            min = lowDate,
            max = highDate,
        )

        // final value for the box to select in the picker
        val useValue = if (targetValue == null) {
            threadDispatcher.parseNumber(value = validValueForRange, timeZoneName = customTimeZone)
        } else {
            threadDispatcher.parseFromString(
                value = targetValue.toString(),
                format = targetBoxFormat,
                defaultValue = sessionStore.defaultValue,
                timeZoneName = customTimeZone,
            ).run {
                // An unparseable target value falls back to the clamped current time. A value that
                // parses is used as is, even outside the range.
                validValueForRange.takeIf { this == null } ?: this
            }.run {
                threadDispatcher.parseNumber(value = this, timeZoneName = customTimeZone)
            }
        }

        // All parameters are resolved before the switch, so only the picker itself runs on the
        // general dispatcher.
        withContext(taskScheduler.general) {
            performDatePicker(
                data = type,
                context = this@run,
                title = title,
                value = useValue,
                minDate = validMinDate,
                maxDate = validMaxDate,
                mode = mode,
                weekStart = weekStart,
                customTimeZone = customTimeZone,
                defaultExpression = defaultExpression,
                defaultFormat = defaultFormat,
                sender = this@DatePickerAction,
                defaultString = defaultString,
            )
        }
    }

    override fun toString() = "DATE_PICKER"

    companion object {
        internal val MIN_DATE = JGODate(1900, 1, 1)
        internal val MAX_DATE = JGODate(2100, 12, 31)

        /**
         * DATE_TIME and any other type use the combined "yyyy-MM-dd HH:mm".
         */
        private fun formatFor(type: DatePickerType): String = when (type) {
            DatePickerType.DATE -> "yyyy-MM-dd"
            DatePickerType.TIME -> "HH:mm"
            else -> "yyyy-MM-dd HH:mm"
        }
    }
}
