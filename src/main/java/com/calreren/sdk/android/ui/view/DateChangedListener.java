/*
 * Copies each date the DatePicker reports into the owning DateTimePickerView's date field as a
 * JGODate with a one-based month.
 */
package com.calreren.sdk.android.ui.view;

import android.widget.DatePicker;

import com.calreren.sdk.util.JGODate;

public final class DateChangedListener implements DatePicker.OnDateChangedListener {

    public final DateTimePickerView pickerView;

    public DateChangedListener(DateTimePickerView dateTimePickerView) {
        this.pickerView = dateTimePickerView;
    }

    @Override
    public final void onDateChanged(DatePicker datePicker, int i, int i2, int i3) {
        // DatePicker months are zero-based
        JGODate jGODate = new JGODate(i, i2 + 1, i3);
        // The field is replaced outright; nothing else on the view is updated or notified here.
        this.pickerView.date = jGODate;
    }
}
