/*
 * Checks that text length lies within an inclusive range and words its error message to fit how
 * that range is set.
 */
package app.box.layout;

import com.calreren.sdk.android.ui.CallbackRunnable;

/** Only allows texts that are composed of between `minLength` to `maxLength` (inclusive) characters */
public final class LengthValidator extends TextValidator {

    public final int minLength;
    public final int maxLength;
    public LengthValidator(int minLength, int maxLength) {
        super("length");
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    @Override
    public boolean checkStringValue(String text, CallbackRunnable callback) {
        // Counts UTF-16 chars, so a character outside the Basic Multilingual Plane counts as two.
        int count = text.length();
        return this.minLength <= count && count <= this.maxLength;
    }

    @Override
    public String getErrorMessage() {
        int maxLength1 = this.maxLength;
        int minLength1 = this.minLength;
        // Branch order matters. A minimum of 0 is checked first, so the range (0, 0) reads "at
        // most 0". A minimum of 1 with a maximum of Integer.MAX_VALUE reaches the "required"
        // message.
        if (minLength1 == 0) {
            return "May be at most " + maxLength1 + " characters.";
        } else if (minLength1 == maxLength1) {
            return "Must be exactly " + minLength1 + " characters.";
        } else if (maxLength1 < Integer.MAX_VALUE) {
            return "Must be between " + minLength1 + " to " + maxLength1 + " characters.";
        } else if (minLength1 == 1) {
            return "This field is required";
        } else {
            return "Must be at least " + minLength1 + " characters.";
        }
    }
}
