/*
 * Parses a system bar theme from its JSON string.
 */
package com.calreren.sdk.ui;

public final class SystemBarThemeCompanion {
    /**
     * Compares case-insensitively with each constant in turn, so Dark or DARK give DARK. Any other
     * text, including null, gives null.
     */
    public static SystemBarTheme fromJsonValue(String value)
    {

        SystemBarTheme light = SystemBarTheme.LIGHT;
        String logic = light.getJsonValue();

        boolean flag = kotlin.text.StringsKt.equals(value, logic, true);

        if (flag)
            return light;

        SystemBarTheme dark = SystemBarTheme.DARK;
        logic = dark.getJsonValue();

        flag = kotlin.text.StringsKt.equals(value, logic, true);

        if (flag)
            return dark;

        return null;
    }


}
