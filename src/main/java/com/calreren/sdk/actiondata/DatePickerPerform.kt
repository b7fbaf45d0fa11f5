package com.calreren.sdk.actiondata

import com.calreren.sdk.infra.PhpFormat
import com.calreren.sdk.infra.SceneStackHelpers
import com.calreren.sdk.ui.DatePicker2
import com.calreren.sdk.ui.DateTimePicker
import com.calreren.sdk.ui.JGOTimePickerConfiguration
import com.calreren.sdk.ui.TimePickerAction
import com.calreren.sdk.util.DateTime
import com.calreren.sdk.util.JGODate
import com.calreren.sdk.util.JGOTime
import kotlinx.coroutines.CancellationException

/**
 * Returns the combined picked value, or null if the picker await is cancelled, in which case no
 * layer property is set.
 */
internal suspend fun DatePickerAction.performDatePicker(
    pickerType: DatePickerType,
    context: JGOActionExecutionContext,
) =
    try {
        // The part the picker does not ask for stays null and is later taken from the current time.
        val picked: Pair<JGODate?, JGOTime?> =
            when (pickerType) {
                DatePickerType.DATE -> {
                    // A missing start or end bound falls back to the action's MIN_DATE or
                    // MAX_DATE.
                    val date: JGODate =
                        context.inputController.await(
                            DatePicker2(
                                title = title,
                                selectedDate = selectedDate.date,
                                minDate = startDateTime?.date ?: DatePickerAction.MIN_DATE,
                                maxDate = endDateTime?.date ?: DatePickerAction.MAX_DATE,
                                inputMode = inputMode,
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
                                selectedTime = selectedDate.time,
                                inputMode = inputMode,
                                frameRate = config,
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
                                    min = startDateTime ?: DateTime(DatePickerAction.MIN_DATE, JGOTime.MIDNIGHT),
                                    max = endDateTime ?: DateTime(DatePickerAction.MAX_DATE, JGOTime.END_OF_DAY),
                                    inputMode = inputMode,
                                    frameRate = config,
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
            threadDispatcher.parseNumber(SceneStackHelpers.currentTimestamp(context.clock), timezone)
        val result =
            threadDispatcher.toPhoneNumber(
                DateTime(pickedDate ?: currentDate.date, pickedTime ?: currentDate.time),
                timezone
            )
        val targetBox = targetBox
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
