/*
 * Base for theme specs, each reporting one SystemBarTheme through getTheme.
 */
package com.calreren.sdk.ui;

public abstract class ThemeSpec {
    public abstract SystemBarTheme getTheme();

    public ThemeSpec()
    {

    }
}
