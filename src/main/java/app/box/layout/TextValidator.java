package app.box.layout;

import com.calreren.sdk.android.ui.CallbackRunnable;

import kotlin.text.Regex;

public abstract class TextValidator {

    /**
     * Holds a validation type's JSON value, or "length" or "value".
     */
    public final String typeName;

    public TextValidator(String typeName) {
        this.typeName = typeName;
    }

    /*
     * Each check and message goes by two names: a validator overrides one of each pair (the Java
     * ones checkStringValue and getErrorMessage, the Kotlin ones validate and errorMessage), and
     * the other name calls it.
     */

    public boolean checkStringValue(String value, CallbackRunnable callback) {
        return validate(value, callback);
    }

    public String getErrorMessage() {
        return errorMessage();
    }

    public boolean validate(String text, CallbackRunnable target) {
        return checkStringValue(text, target);
    }

    public String errorMessage() {
        return getErrorMessage();
    }

    // Matches "key: value" entries separated by commas, where a value may be a bracketed list
    public static final Regex entryPattern = new Regex("([^:,\\[]+)\\s*:\\s*(\\[.*\\]|[^:]+)\\s*(,|$)");

    public static final TextValidators Companion = TextValidators.INSTANCE;

}
