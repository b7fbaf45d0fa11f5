package com.calreren.sdk.infra;

import datetime.Calendar2;
import datetime.CalendarProvider;

public final class TimeZoneParser {
    /**
     * Never throws on bad zone text. Null input, the isBlank case, and names rejected by parse all
     * return the default fallback.
     */
    public static Calendar2 parseZone(String tz) {
        if (tz == null || kotlin.text.StringsKt.isBlank(tz))
            return CalendarProvider.getDefaultFallback();
        try {
            return CalendarProvider.parse(tz);
        } catch (IllegalArgumentException e) {
            return CalendarProvider.getDefaultFallback();
        }
    }
}
