/*
 * A date/time part that reports a JSON key and a JSON value.
 */
package com.calreren.sdk.infra;

public interface DateTimeComponent {
    DateTimeComponents Companion = DateTimeComponents.INSTANCE;

    String getJsonKey();

    String getJsonValue();
}
