/*
 * Click listener with two modes: variant 0 resumes a waiting coroutine with the time set on a
 * Material time picker, and any other variant starts the stored intent from the stored context.
 */
package com.calreren.sdk.android.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.calreren.sdk.util.JGOTime;

import kotlin.Result;

public final class ClickActionListener implements View.OnClickListener {
    public final int variant;
    public final Object target;
    public final Object argument;

    /**
     * The variant fixes the expected types. For 0, obj is a kotlinx.coroutines.CancellableContinuation and obj2 a
     * MaterialTimePicker. Otherwise obj is a Context and obj2 an Intent.
     */
    public ClickActionListener(int i, Object obj, Object obj2) {
        this.variant = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                {
                    MaterialTimePicker picker = (MaterialTimePicker) this.argument;
                    // Hour and minute fill the first two JGOTime fields and the last two are
                    // always 0; a plain value given to resumeWith counts as a successful result.
                    Object result = new JGOTime(picker.getHour(), picker.getMinute(), 0, 0);
                    ((kotlinx.coroutines.CancellableContinuation) this.target).resumeWith(result);
                    return;
                }
            default:
                // When no activity handles the intent, the exception is caught and the click does
                // nothing.
                try {
                    ((Context) this.target).startActivity((Intent) this.argument);
                } catch (ActivityNotFoundException e) {}
                return;
        }
    }
}
