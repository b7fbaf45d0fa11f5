/*
 * Date-set listener that resumes a suspended coroutine with the chosen date as a JGODate of year,
 * one-based month and day.
 */
package com.calreren.sdk.android.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.calreren.sdk.util.JGODate;

import kotlin.Result;

public final class DatePickerResultListener implements DatePickerDialog.OnDateSetListener {
    public final kotlinx.coroutines.CancellableContinuation continuation;

    public DatePickerResultListener(kotlinx.coroutines.CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onDateSet(DatePicker view, int i, int i2, int i3) {
        kotlinx.coroutines.CancellableContinuation continuation = this.continuation;
        // DatePicker months are zero-based
        int i4 = i2 + 1;
        // Example: year y with month index 2 and day 5 gives JGODate(y, 3, 5).
        Object result = new JGODate(i, i4, i3);
        continuation.resumeWith(result);
    }
}
