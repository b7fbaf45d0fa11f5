/*
 * Time-set listener that resumes a suspended coroutine with the chosen hour and minute wrapped in
 * a JGOTime.
 */
package com.calreren.sdk.android.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.calreren.sdk.util.JGOTime;

import kotlin.Result;

public final class TimePickerResultListener implements TimePickerDialog.OnTimeSetListener {
    public final kotlinx.coroutines.CancellableContinuation continuation;

    public TimePickerResultListener(kotlinx.coroutines.CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int i, int i2) {
        kotlinx.coroutines.CancellableContinuation continuation = this.continuation;
        // Android reports the hour as 0 to 23 whatever the picker shows, and the last two JGOTime
        // arguments are always 0.
        Object result = new JGOTime(i, i2, 0, 0);
        continuation.resumeWith(result);
    }
}
