package com.calreren.sdk.infra;

import kotlinx.datetime.TimeZone;

public final class TimeZoneParser {
    /**
     * Never throws on bad zone text. Null input, the isBlank case, and names rejected by parse all
     * return the default fallback.
     */
    public static TimeZone parseZone(String tz) {
        if (tz == null || kotlin.text.StringsKt.isBlank(tz))
            return TimeZone.Companion.getUTC();
        try {
            return TimeZone.Companion.of(tz);
        } catch (IllegalArgumentException e) {
            return TimeZone.Companion.getUTC();
        }
    }
}
