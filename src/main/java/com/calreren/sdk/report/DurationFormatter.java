/*
 * Formats a duration as seconds with two decimal places, converting it through Duration2 to a
 * double of seconds and then to float.
 */
package com.calreren.sdk.report;

import com.calreren.sdk.util.JGOStringUtils;

import durations.Duration2;

import kotlin.time.DurationUnit;

public final class DurationFormatter {
    public static String formatSeconds(long duration) {
        Object substitutions = JGOStringUtils.INSTANCE.getCHARACTER_SUBSTITUTIONS();
        // Narrowing the double to float can lose precision before the two decimals are applied.
        return JGOStringUtils.INSTANCE.toFixedString((float) Duration2.toDouble(duration, DurationUnit.SECONDS), 2);
    }
}
