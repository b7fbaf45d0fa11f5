/*
 * Validates text against a stored Kotlin Regex with a fixed error message, and is tagged with the
 * REGEX type's JSON value.
 */
package app.box.layout;

import com.calreren.sdk.android.ui.CallbackRunnable;
import com.calreren.sdk.box.params.JGOTextValidationType;

import kotlin.text.Regex;

/** Only allows values that match a provided [pattern] */
public final class RegexValidator extends TextValidator {
    public final Regex pattern;

    public RegexValidator(Regex pattern) {
        super(JGOTextValidationType.REGEX.getJsonValue());

        this.pattern = pattern;
    }

    @Override
    public boolean checkStringValue(String value, CallbackRunnable callback) {
        // Regex.matches requires the whole input to match, not just part of it.
        return pattern.matches(value);
    }

    @Override
    public String getErrorMessage() {
        return "Must match the given format.";
    }
}
