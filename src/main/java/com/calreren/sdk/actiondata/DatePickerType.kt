/*
 * Selects which picker performDatePicker shows: date and time, date only, or time only.
 */
package com.calreren.sdk.actiondata

public enum class DatePickerType {
    DATE_TIME,
    DATE,
    TIME,
    ;

    public companion object
}
