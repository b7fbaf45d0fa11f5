/*
 * Maps eight text validation types to case numbers 1 to 8 for a switch: regex, min and max length,
 * allowed characters, required, min and max value, and matches. Any other type keeps 0, and a
 * constant the loaded enum does not define is skipped by its catch.
 */
package app.box.layout;

import com.calreren.sdk.box.params.JGOTextValidationType;

public abstract class TextValidationTypeMap {
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGOTextValidationType;

    static {
        int[] is = new int[JGOTextValidationType.values().length];
        try {
            is[JGOTextValidationType.REGEX.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOTextValidationType.MINLENGTH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOTextValidationType.MAXLENGTH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOTextValidationType.ALLOWED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOTextValidationType.REQUIRED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOTextValidationType.MINVALUE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOTextValidationType.MAXVALUE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOTextValidationType.MATCHES.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGOTextValidationType = is;
    }
}
