/*
 * Passes text holding at least one character the given CharMatcher accepts, under the REQUIRED
 * validation type, and names the charset's description in its error message.
 */
package app.box.layout

import com.calreren.sdk.android.ui.CallbackRunnable
import com.calreren.sdk.box.params.JGOTextValidationType
import com.calreren.sdk.util.CharMatcher

class RequiredCharsetValidator(val charset: CharMatcher) : TextValidator(JGOTextValidationType.REQUIRED.jsonValue) {
    override fun errorMessage(): String {
        return "Requires one or more " + charset.getDescription() + "."
    }

    override fun validate(text: String, target: CallbackRunnable): Boolean {
        // Stays false for empty text, so it fails.
        var result = false
        for (ch in text) {
            if (charset.matches(ch)) {
                result = true
                break
            }
        }
        return result
    }
}
