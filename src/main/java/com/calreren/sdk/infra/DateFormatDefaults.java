/*
 * Holds a singleton and one shared DateAndTime built with LONG then SHORT granularity, reached
 * through DateOrTime.Companion.
 */
package com.calreren.sdk.infra;

public final class DateFormatDefaults {
    public static final DateFormatDefaults INSTANCE = new DateFormatDefaults();
    public static final DateAndTime dateTimeFormat = new DateAndTime(JGODateTimeFormat$LocaleFormat$Granularity.LONG, JGODateTimeFormat$LocaleFormat$Granularity.SHORT);
}
