/*
 * Runs a time-picker dialog and suspends the calling coroutine until the listeners it installs
 * resume it with a result. handle picks the widget from inputMode: SPINNER opens a themed platform
 * TimePickerDialog, and every other mode builds a MaterialTimePicker. Both start at selectedDate's
 * hour and minute and use a 12-hour clock. Confirmation, cancellation and dismissal each reach the
 * coroutine through a listener object that holds the continuation.
 */
package com.calreren.sdk.ui

import android.app.TimePickerDialog
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.calreren.sdk.R
import com.calreren.sdk.android.ui.CancelResumeListener
import com.calreren.sdk.android.ui.ClickActionListener
import com.calreren.sdk.android.ui.JGODialogRenderer
import com.calreren.sdk.android.ui.TimePickerResultListener
import com.calreren.sdk.android.ui.UiDismissCallback
import com.calreren.sdk.util.JGOTime
import kotlinx.coroutines.suspendCancellableCoroutine

data class TimePickerAction(
    val title: String?,
    val selectedDate: JGOTime,
    val inputMode: JGODatePickerMode,
    val timePickerConfig: JGOTimePickerConfiguration
) : ActionHandler() {

    override suspend fun handle(scope: ActionScope): Any? {
        // The cast fails with ClassCastException if the scope is not a JGODialogRenderer.
        val renderer = scope as JGODialogRenderer
        // The continuation is handed to every listener below, so whichever one fires supplies the
        // value that handle returns.
        return suspendCancellableCoroutine<Any?> { continuation ->
            if (inputMode == JGODatePickerMode.SPINNER) {
                TimePickerDialog(
                    renderer.activity,
                    R.style.SpinnerDialogTheme,
                    TimePickerResultListener(continuation),
                    selectedDate.hour,
                    selectedDate.minute,
                    false
                ).apply {
                    // Back-press or outside-tap cancellation resumes the coroutine through
                    // CancelResumeListener rather than leaving it suspended.
                    setOnCancelListener(CancelResumeListener(renderer, continuation, 1))
                    show()
                }
            } else {
                val picker = MaterialTimePicker.Builder().apply {
                    setTitleText(title)

                    // Only TEXT maps to keyboard entry, and any other mode falls through to the
                    // clock face.
                    val inputModeInt = when (inputMode) {
                        JGODatePickerMode.TEXT -> MaterialTimePicker.INPUT_MODE_KEYBOARD
                        else -> MaterialTimePicker.INPUT_MODE_CLOCK
                    }
                    setInputMode(inputModeInt)

                    setHour(selectedDate.hour)
                    setMinute(selectedDate.minute)
                    setTimeFormat(TimeFormat.CLOCK_12H)
                }.build().apply {
                    addOnPositiveButtonClickListener(ClickActionListener(0, continuation, this))
                    addOnDismissListener(UiDismissCallback(renderer, continuation, 4))
                }
                // showNow adds the dialog fragment right away instead of scheduling it, so the
                // picker exists before the coroutine suspends.
                picker.showNow(renderer.activity.supportFragmentManager, null)
            }
        }
    }

    override fun toString(): String =
        "TimePicker(title=$title, selectedDate=$selectedDate, inputMode=$inputMode, timePickerConfig=$timePickerConfig)"
}
