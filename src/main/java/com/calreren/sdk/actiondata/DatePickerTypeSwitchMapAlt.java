/*
 * Holds a second table mapping DatePickerType ordinals to case numbers, the same as its sibling:
 * DATE 1, TIME 2, DATE_TIME 3.
 */
package com.calreren.sdk.actiondata;

public abstract class DatePickerTypeSwitchMapAlt
{
    public static final int[] $SwitchMap$com$calreren$sdk$actiondata$JGOADDatePicker$DatePickerType;
    
    static {
        // Each assignment is guarded separately, so one missing constant leaves only its own slot
        // at 0 instead of stopping the static initializer.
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
