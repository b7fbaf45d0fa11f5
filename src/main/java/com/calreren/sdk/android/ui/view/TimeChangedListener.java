/*
 * Copies each hour and minute the TimePicker reports into the owning DateTimePickerView's time
 * field as a JGOTime.
 */
package com.calreren.sdk.android.ui.view;

import android.widget.TimePicker;

import com.calreren.sdk.util.JGOTime;

public final class TimeChangedListener implements TimePicker.OnTimeChangedListener {

    public final DateTimePickerView pickerView;

    public TimeChangedListener(DateTimePickerView dateTimePickerView) {
        this.pickerView = dateTimePickerView;
    }

    @Override
    public final void onTimeChanged(TimePicker timePicker, int i, int i2) {
        // The last two arguments are passed as zero, so any sub-minute part of an earlier time
        // value is dropped.
        JGOTime jGOTime = new JGOTime(i, i2, 0, 0);
        this.pickerView.time = jGOTime;
    }
}
