/*
 * Builds two lookup tables at class load that turn enum ordinals into small switch case numbers.
 * One covers coercion targets, with number, boolean, string and currency as 1 to 4. The other
 * covers number format types, with currency and accounting as 1 and 2. Unlisted constants map to
 * 0, the default case.
 */
package app.script;

import com.calreren.sdk.jslite.JGOSpecialFunctionLookup$Companion$CoerceTarget;
import com.calreren.sdk.jslite.JGOSpecialFunctionLookup$NumberFormatType;

public abstract class SwitchMapping {
    public static final int[] $SwitchMap$com$calreren$sdk$jslite$JGOSpecialFunctionLookup$Companion$CoerceTarget;
    public static final int[] $SwitchMap$com$calreren$sdk$jslite$JGOSpecialFunctionLookup$NumberFormatType;

    static {
        int[] coerceTargets = new int[JGOSpecialFunctionLookup$Companion$CoerceTarget.values().length];
        // A constant missing from the enum at run time throws NoSuchFieldError here. Catching it
        // per entry leaves only that slot at 0.
        try {
            coerceTargets[JGOSpecialFunctionLookup$Companion$CoerceTarget.NUMBER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            coerceTargets[JGOSpecialFunctionLookup$Companion$CoerceTarget.BOOLEAN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            coerceTargets[JGOSpecialFunctionLookup$Companion$CoerceTarget.STRING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            coerceTargets[JGOSpecialFunctionLookup$Companion$CoerceTarget.CURRENCY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$jslite$JGOSpecialFunctionLookup$Companion$CoerceTarget = coerceTargets;
        // This table is independent of the first. The two CURRENCY constants belong to different
        // enums and may have different ordinals.
        int[] numberFormats = new int[JGOSpecialFunctionLookup$NumberFormatType.values().length];
        try {
            numberFormats[JGOSpecialFunctionLookup$NumberFormatType.CURRENCY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            numberFormats[JGOSpecialFunctionLookup$NumberFormatType.ACCOUNTING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$jslite$JGOSpecialFunctionLookup$NumberFormatType = numberFormats;
    }
}
