/*
 * Declares a service over regions and locales whose methods turn strings and Duration2 values into
 * each other and into DateTime. It also formats numbers for display, by pattern or by a
 * ValueMapper expression. Callers can read the region list, set the supported and default region
 * lists, and ask whether the service is initialized. Its Companion is the shared
 * PhoneNumberCompanion instance.
 */
package com.calreren.sdk.infra;

import com.calreren.sdk.util.DateTime;
import com.calreren.sdk.util.Duration2;
import com.calreren.sdk.util.JGONumberFormatOptions;
import java.util.List;
import app.modules.ExpressionContext;

public interface PhoneNumberService {
    PhoneNumberCompanion Companion = PhoneNumberCompanion.INSTANCE;

    DateTime parseNumber(Duration2 duration2, String input);

    Duration2 parseFromString(String input, String region, JGOLocale locale, String baseDate);

    List<JGOLocale> getRegions();

    boolean isInitialized();

    String formatE164(JGONumberFormatOptions options);

    String formatForDisplay(
            Duration2 duration2, SettingsKeys formatType, String region, JGOLocale locale);

    String formatWithPattern(
            String number, JGOPhoneNumberFormat jGOPhoneNumberFormat, String region, ExpressionContext expressionContext);

    String formatNumber(
            String number, ValueMapper expression, JGOLocale locale, ExpressionContext context);

    Duration2 toPhoneNumber(DateTime dateTime, String region);

    void setSupportedRegions(List<JGOLocale> list);

    void setDefaultRegions(List<JGOLocale> list);
}
