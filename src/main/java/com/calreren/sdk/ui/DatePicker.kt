/*
 * Shows a date picker bounded by start and end and suspends until the picker reports a result.
 * handle converts the three dates to epoch millis and then branches on the mode. Spinner mode
 * builds a platform DatePickerDialog. Every other mode builds a Material date picker with the same
 * bounds. Both paths resume one continuation through listener objects from the renderer package.
 */
package com.calreren.sdk.ui

import android.app.DatePickerDialog
import kotlinx.datetime.TimeZone
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.calreren.sdk.R
import com.calreren.sdk.android.ui.CancelResumeListener
import com.calreren.sdk.android.ui.DatePickerResultListener
import com.calreren.sdk.android.ui.JGODialogRenderer
import com.calreren.sdk.android.ui.ResultResumer
import com.calreren.sdk.android.ui.UiDismissCallback
import com.calreren.sdk.util.DateTime
import com.calreren.sdk.util.JGODate
import com.calreren.sdk.util.JGOTime
import com.calreren.sdk.util.toInstant
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Date picker implementation for Android shown as dialog window.
 *
 * @param datePickerMode SPINNER shows a spinner dialog, TEXT opens the material picker in text input mode,
 * any other mode opens the material calendar picker.
 */
public data class DatePicker(
    val title: String?,
    val selectedDate: JGODate,
    val start: JGODate,
    val end: JGODate,
    val datePickerMode: JGODatePickerMode,
) : ActionHandler() {
    override suspend fun handle(scope: ActionScope): Any? {
        scope as JGODialogRenderer

        // Each date is pinned to noon in the local zone. A picker that reads the millis in UTC or
        // another zone within twelve hours still lands on the same calendar day.
        return suspendCancellableCoroutine { continuation ->
            val startInLocalZone = DateTime(start, JGOTime.NOON)
                .toInstant(TimeZone.currentSystemDefault())
                .rawValue
            val endInLocalZone = DateTime(end, JGOTime.NOON)
                .toInstant(TimeZone.currentSystemDefault())
                .rawValue
            // The Material branch uses these millis for its selection and opening month. The
            // spinner branch instead passes year, month and day directly.
            val dateInLocalZone = DateTime(selectedDate, JGOTime.NOON)
                .toInstant(TimeZone.currentSystemDefault())
                .rawValue

            if (this.datePickerMode == JGODatePickerMode.SPINNER) {
                // The platform dialog takes a zero-based month, so a selectedDate month of 3 is
                // passed as 2, which that dialog shows as March.
                DatePickerDialog(
                    scope.activity,
                    R.style.SpinnerDialogTheme,
                    DatePickerResultListener(continuation),
                    selectedDate.year,
                    selectedDate.month - 1,
                    selectedDate.day
                ).apply {
                    // Only the bounds come from the noon-pinned millis. The calendar view is
                    // hidden so that only the spinners are shown.
                    datePicker.apply {
                        minDate = startInLocalZone
                        maxDate = endInLocalZone
                        calendarViewShown = false
                        spinnersShown = true
                    }

                    // In this branch a cancel, such as a back press, goes through the cancel
                    // listener. No dismiss listener is added here, unlike the Material branch.
                    setOnCancelListener(CancelResumeListener(scope, continuation, 0))
                }.also {
                    it.show()
                }
            } else {
                MaterialDatePicker.Builder
                    .datePicker()
                    .apply {
                        setTitleText(title)
                        setSelection(dateInLocalZone)
                        // SPINNER never reaches this branch. TEXT selects text input and every
                        // other mode opens the calendar view.
                        setInputMode(when (datePickerMode) {
                            JGODatePickerMode.TEXT -> MaterialDatePicker.INPUT_MODE_TEXT
                            else -> MaterialDatePicker.INPUT_MODE_CALENDAR
                        })
                        // Start and end limit which months the calendar offers. The composite
                        // validator additionally greys out days outside the range, and allOf
                        // accepts a day only when both validators accept it.
                        setCalendarConstraints(
                            CalendarConstraints.Builder()
                                .setOpenAt(dateInLocalZone)
                                .setStart(startInLocalZone)
                                .setEnd(endInLocalZone)
                                .setValidator(
                                    CompositeDateValidator.allOf(
                                        listOf(
                                            DateValidatorPointForward.from(startInLocalZone),
                                            DateValidatorPointBackward.before(endInLocalZone)
                                        )
                                    )
                                )
                                .build()
                        )
                    }
                    .build()
                    .run {
                        // A positive click passes the selected millis to ResultResumer. The bound
                        // invoke reference adapts it to the listener type.
                        addOnPositiveButtonClickListener(ResultResumer(continuation, 0)::invoke)
                        // Dismissal is routed to UiDismissCallback with the same continuation, so
                        // closing without confirming also has a path back to the caller.
                        addOnDismissListener(UiDismissCallback(scope, continuation, 2))
                        // showNow commits the dialog fragment at once on the activity's support
                        // fragment manager, with no tag.
                        showNow(scope.activity.supportFragmentManager, null)
                    }

            }
        }
    }
}
