package com.calreren.sdk.actiondata

import com.calreren.sdk.infra.PhpFormat
import com.calreren.sdk.infra.currentTimestamp
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.ui.DatePicker
import com.calreren.sdk.ui.JGODatePickerMode
import com.calreren.sdk.ui.DateTimePicker
import com.calreren.sdk.ui.JGOTimePickerConfiguration
import com.calreren.sdk.ui.TimePickerAction
import com.calreren.sdk.util.DateTime
import com.calreren.sdk.util.JGODate
import com.calreren.sdk.util.JGOTime
import kotlinx.coroutines.CancellationException
import kotlinx.datetime.TimeZone

/**
 * Returns the combined picked value, or null if the picker await is cancelled, in which case no
 * layer property is set.
 */
internal suspend fun DatePickerAction.performDatePicker(
    data: DatePickerType,
    context: JGOActionExecutionContext,
    title: String?,
    value: DateTime,
    minDate: DateTime?,
    maxDate: DateTime?,
    mode: JGODatePickerMode,
    weekStart: Int?,
    customTimeZone: String?,
    defaultExpression: BaseBox?,
    defaultFormat: String,
    sender: DatePickerAction,
    defaultString: String,
) =
    try {
        // What the action resolved, under the names the pickers below are given: the picked value is
        // written to the default box (arguments 4 to 6), in the device's zone when no zone is given.
        // The action's arguments give no minute interval (so every minute can be picked), and the
        // pickers take no week start.
        val pickerType = data
        val selectedDate = value
        val startDateTime = minDate
        val endDateTime = maxDate
        val inputMode = mode
        val minuteInterval: Int? = null
        val timezone = customTimeZone ?: TimeZone.currentSystemDefault().id
        // The key is given as the boxes' JSON key (as the target's key is read), and is handed on
        // under the attribute's name, which SetLayerPropertyAction matches.
        val targetBoxProperty = JGONodeAttributeKey.lookupJsonKey(defaultString).name
        val writeFormat = defaultFormat
        // The part the picker does not ask for stays null and is later taken from the current time.
        val picked: Pair<JGODate?, JGOTime?> =
            when (pickerType) {
                DatePickerType.DATE -> {
                    // A missing start or end bound falls back to the action's MIN_DATE or
                    // MAX_DATE.
                    val date: JGODate =
                        context.inputController.await(
                            DatePicker(
                                title = title,
                                selectedDate = selectedDate.date,
                                start = startDateTime?.date ?: DatePickerAction.MIN_DATE,
                                end = endDateTime?.date ?: DatePickerAction.MAX_DATE,
                                datePickerMode = inputMode,
                            )
                        )
                    Pair(date, null)
                }
                DatePickerType.TIME -> {
                    val config = JGOTimePickerConfiguration.frameRateFor(minuteInterval)
                    val time: JGOTime =
                        context.inputController.await(
                            TimePickerAction(
                                title = title,
                                selectedDate = selectedDate.time,
                                inputMode = inputMode,
                                timePickerConfig = config,
                            )
                        )
                    // The time is rounded to the configured minute interval before use, so a raw
                    // picker value never escapes.
                    Pair(null, config.roundToInterval(time))
                }
                DatePickerType.DATE_TIME -> {
                    val config = JGOTimePickerConfiguration.frameRateFor(minuteInterval)
                    // Open bounds widen to MIN_DATE at midnight and MAX_DATE at end of day.
                    val res: DateTime =
                        context.inputController
                            .await(
                                DateTimePicker(
                                    title = title,
                                    selectedDate = selectedDate,
                                    start = startDateTime ?: DateTime(DatePickerAction.MIN_DATE, JGOTime.MIDNIGHT),
                                    end = endDateTime ?: DateTime(DatePickerAction.MAX_DATE, JGOTime.END_OF_DAY),
                                    inputMode = inputMode,
                                    timePickerConfig = config,
                                )
                            )
                    Pair(res.date, config.roundToInterval(res.time))
                }
            }
        val (pickedDate, pickedTime) = picked
        val threadDispatcher = context.threadDispatcher
        // The current time is read in the action's timezone so that an unpicked part matches it.
        // For example, a TIME pick keeps today's date and a DATE pick keeps the current time of
        // day.
        val currentDate: DateTime =
            threadDispatcher.parseNumber(currentTimestamp(context.clock), timezone)
        val result =
            threadDispatcher.toPhoneNumber(
                DateTime(pickedDate ?: currentDate.date, pickedTime ?: currentDate.time),
                timezone
            )
        val targetBox = defaultExpression
        // With no target box, the result is only returned and nothing is written.
        if (targetBox != null) {
            // The stored text follows writeFormat, wrapped as PhpFormat, and uses the session
            // locale.
            val formatted =
                threadDispatcher.formatForDisplay(result, PhpFormat(writeFormat), timezone, context.sessionStore.locale)
            val setProperty =
                SetLayerPropertyAction(params.box, targetBox, targetBoxProperty, formatted)
            context.executeActionItem(ProgrammaticActionItem(JGOActionType.SET_LAYER_PROPERTY, setProperty))
        }
        result
    } catch (e: CancellationException) {
        null
    }
