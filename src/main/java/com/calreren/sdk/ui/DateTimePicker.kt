/*
 * Shows a date-and-time picker inside an alert dialog and suspends the calling coroutine until a
 * dialog listener resumes it. handle casts the scope to JGODialogRenderer and builds a
 * DateTimePickerView from selectedDate, start, end and inputMode. It passes the continuation to
 * the OK-button listener, along with that view, and to the dismiss listener.
 */
package com.calreren.sdk.ui

import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import com.calreren.sdk.android.DialogClickListener
import com.calreren.sdk.android.ui.DismissClickListener
import com.calreren.sdk.android.ui.JGODialogRenderer
import com.calreren.sdk.android.ui.UiDismissCallback
import com.calreren.sdk.android.ui.view.DateTimePickerView
import com.calreren.sdk.util.DateTime
import kotlinx.coroutines.suspendCancellableCoroutine

data class DateTimePicker(
    val title: String?,
    val selectedDate: DateTime,
    val start: DateTime,
    val end: DateTime,
    val inputMode: JGODatePickerMode,
    val timePickerConfig: JGOTimePickerConfiguration,
) : ActionHandler() {
    /**
     * The result is whatever value the listeners resume the continuation with. The cast throws
     * ClassCastException for any other ActionScope.
     */
    override suspend fun handle(scope: ActionScope): Any? = suspendCancellableCoroutine { continuation ->
        val renderer = scope as JGODialogRenderer
        val view = DateTimePickerView(
            activity = renderer.activity,
            selectedDate = selectedDate,
            start = start,
            end = end,
            inputMode = inputMode,
        )
        // The picker spans the dialog's full width, and its height wraps its content.
        view.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        val dialog = AlertDialog.Builder(renderer.activity)
            .setTitle(title)
            .setView(view)
            .setOnDismissListener(UiDismissCallback(renderer, continuation, 3))
            .setPositiveButton("OK", DialogClickListener(2, continuation, view))
            .setNegativeButton("Cancel", DismissClickListener.POSITIVE)
            .create().apply {
                // A touch outside the dialog doesn't close it, so the dialog ends only through its
                // buttons, the back key or dismissal.
                setCanceledOnTouchOutside(false)
            }
        dialog.show()
    }
}
