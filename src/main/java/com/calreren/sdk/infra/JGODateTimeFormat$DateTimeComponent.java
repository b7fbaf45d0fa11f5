package com.calreren.sdk.infra;

/**
 * One option of a date-time format (day, month, hour, ...): written as jsonValue under jsonKey.
 */
public interface JGODateTimeFormat$DateTimeComponent {
    String getJsonKey();

    String getJsonValue();
}
