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

    public abstract boolean checkStringValue(String value, CallbackRunnable callback);

    public abstract String getErrorMessage();

    // Matches "key: value" entries separated by commas, where a value may be a bracketed list
    public static final Regex entryPattern = new Regex("([^:,\\[]+)\\s*:\\s*(\\[.*\\]|[^:]+)\\s*(,|$)");

    public static final TextValidatorCompanion Companion = new TextValidatorCompanion();

}
