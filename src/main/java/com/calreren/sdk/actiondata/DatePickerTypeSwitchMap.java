/*
 * Builds a table from each DatePickerType ordinal to a fixed case number: DATE 1, TIME 2,
 * DATE_TIME 3.
 */
package com.calreren.sdk.actiondata;

public abstract class DatePickerTypeSwitchMap
{
    public static final int[] $SwitchMap$com$calreren$sdk$actiondata$JGOADDatePicker$DatePickerType;
    
    static {
        // The array is sized from the enum's constants at run time; a constant that no longer
        // exists raises NoSuchFieldError, which is caught so the other slots still fill, and
        // unlisted slots stay 0.
        final int[] mapping = new int[DatePickerType.values().length];
        try {
            mapping[DatePickerType.DATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DatePickerType.TIME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DatePickerType.DATE_TIME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$actiondata$JGOADDatePicker$DatePickerType = mapping;
    }
}
