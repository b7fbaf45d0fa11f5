/*
 * Maps each logger severity's ordinal to a case number: CONTENT to 1, DEBUG to 2, and every other
 * severity to 0.
 */
package com.calreren.sdk.infra;

public abstract class LogSeveritySwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$infra$JGOLogger$ReportedError$Severity;

    static {
        int[] ordinals = new int[JGOLogger.ReportedError.Severity.values().length];
        // A constant the loaded enum lacks is skipped, so its slot stays 0 instead of failing
        // class setup.
        try {
            ordinals[JGOLogger.ReportedError.Severity.CONTENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[JGOLogger.ReportedError.Severity.DEBUG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$infra$JGOLogger$ReportedError$Severity = ordinals;
    }
}
