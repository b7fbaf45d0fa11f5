/*
 * Builds eight int arrays, one for each date/time component enum. Each array is indexed by a
 * constant's ordinal and holds a 1-based case number for the constants it names. Each array is
 * sized to its enum's values() length at run time, so indexing stays in bounds when constants are
 * added or reordered. Constants that are not named keep the default 0, which matches no case. All
 * the tables are filled once, in the static initializer, before any switch can read them.
 */
package com.calreren.sdk.infra;

// Ordinal lookup tables for switches over the date/time component enums.
public abstract class DateTimeComponentMapping {
    public static final int[] $SwitchMap$com$calreren$sdk$infra$JGODateTimeFormat$DateTimeComponent$Weekday;
    public static final int[] $SwitchMap$com$calreren$sdk$infra$JGODateTimeFormat$DateTimeComponent$Year;
    public static final int[] $SwitchMap$com$calreren$sdk$infra$JGODateTimeFormat$DateTimeComponent$Month;
    public static final int[] $SwitchMap$com$calreren$sdk$infra$JGODateTimeFormat$DateTimeComponent$Day;
    public static final int[] $SwitchMap$com$calreren$sdk$infra$JGODateTimeFormat$DateTimeComponent$Hour;
    public static final int[] $SwitchMap$com$calreren$sdk$infra$JGODateTimeFormat$DateTimeComponent$Minute;
    public static final int[] $SwitchMap$com$calreren$sdk$infra$JGODateTimeFormat$DateTimeComponent$Second;
    public static final int[] $SwitchMap$com$calreren$sdk$infra$JGODateTimeFormat$DateTimeComponent$TimeZone;

    static {
        // Weekday table: LONG maps to 1 and SHORT to 2; any other Weekday constant stays 0.
        int[] weekday = new int[JGODateTimeFormat$DateTimeComponent$Weekday.values().length];
        // NoSuchFieldError is swallowed so that a constant missing from the enum at run time
        // leaves its slot at 0 instead of failing class initialization.
        try {
            weekday[JGODateTimeFormat$DateTimeComponent$Weekday.LONG.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            weekday[JGODateTimeFormat$DateTimeComponent$Weekday.SHORT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$calreren$sdk$infra$JGODateTimeFormat$DateTimeComponent$Weekday = weekday;

        // Year table: NUMERIC is case 1 and TWO_DIGIT case 2.
        int[] year = new int[JGODateTimeFormat$DateTimeComponent$Year.values().length];
        try {
            year[JGODateTimeFormat$DateTimeComponent$Year.NUMERIC.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            year[JGODateTimeFormat$DateTimeComponent$Year.TWO_DIGIT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$calreren$sdk$infra$JGODateTimeFormat$DateTimeComponent$Year = year;

        // Month is the only table with four cases: NUMERIC 1, TWO_DIGIT 2, LONG 3, SHORT 4. If
        // SHORT had ordinal 0, month[0] would hold 4 and a switch would take the fourth case for
        // it.
        int[] month = new int[JGODateTimeFormat$DateTimeComponent$Month.values().length];
        try {
            month[JGODateTimeFormat$DateTimeComponent$Month.NUMERIC.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            month[JGODateTimeFormat$DateTimeComponent$Month.TWO_DIGIT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            month[JGODateTimeFormat$DateTimeComponent$Month.LONG.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            month[JGODateTimeFormat$DateTimeComponent$Month.SHORT.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$calreren$sdk$infra$JGODateTimeFormat$DateTimeComponent$Month = month;

        // Day, Hour, Minute and Second follow the Year pattern: NUMERIC is case 1 and TWO_DIGIT
        // case 2.
        int[] day = new int[JGODateTimeFormat$DateTimeComponent$Day.values().length];
        try {
            day[JGODateTimeFormat$DateTimeComponent$Day.NUMERIC.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            day[JGODateTimeFormat$DateTimeComponent$Day.TWO_DIGIT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$calreren$sdk$infra$JGODateTimeFormat$DateTimeComponent$Day = day;

        int[] hour = new int[JGODateTimeFormat$DateTimeComponent$Hour.values().length];
        try {
            hour[JGODateTimeFormat$DateTimeComponent$Hour.NUMERIC.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            hour[JGODateTimeFormat$DateTimeComponent$Hour.TWO_DIGIT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$calreren$sdk$infra$JGODateTimeFormat$DateTimeComponent$Hour = hour;

        int[] minute = new int[JGODateTimeFormat$DateTimeComponent$Minute.values().length];
        try {
            minute[JGODateTimeFormat$DateTimeComponent$Minute.NUMERIC.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            minute[JGODateTimeFormat$DateTimeComponent$Minute.TWO_DIGIT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$calreren$sdk$infra$JGODateTimeFormat$DateTimeComponent$Minute = minute;

        int[] second = new int[JGODateTimeFormat$DateTimeComponent$Second.values().length];
        try {
            second[JGODateTimeFormat$DateTimeComponent$Second.NUMERIC.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            second[JGODateTimeFormat$DateTimeComponent$Second.TWO_DIGIT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$calreren$sdk$infra$JGODateTimeFormat$DateTimeComponent$Second = second;

        // TimeZone follows the Weekday pattern: LONG is case 1 and SHORT case 2.
        int[] timeZone = new int[JGODateTimeFormat$DateTimeComponent$TimeZone.values().length];
        try {
            timeZone[JGODateTimeFormat$DateTimeComponent$TimeZone.LONG.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            timeZone[JGODateTimeFormat$DateTimeComponent$TimeZone.SHORT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        // Each public field receives its array only after every slot has been set.
        $SwitchMap$com$calreren$sdk$infra$JGODateTimeFormat$DateTimeComponent$TimeZone = timeZone;
    }
}
