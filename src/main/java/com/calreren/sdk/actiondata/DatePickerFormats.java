/*
 * Maps a date picker type to its date or time format pattern.
 */
package com.calreren.sdk.actiondata;

import kotlin.NoWhenBranchMatchedException;

public final class DatePickerFormats
{
    /**
     * getClass throws NullPointerException when formats is null; DATE gives m/d/Y, TIME gives H:i,
     * and DATE_TIME joins both with a space.
     */
    public static final String formatFor(final DatePickerFormats formats, final DatePickerType type) {
        formats.getClass();
        switch (type) {
            case DATE:
                return "m/d/Y";
            case TIME:
                return "H:i";
            case DATE_TIME:
                return "m/d/Y H:i";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
