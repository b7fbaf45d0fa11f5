/*
 * Passes when a field's text equals the current value of another form field named by formFieldId;
 * validate looks that field up via JGOFormSubmitter, and errorMessage picks its wording from the
 * id.
 */
package app.box.layout

import app.modules.ExpressionContext
import com.calreren.sdk.android.ui.CallbackRunnable
import com.calreren.sdk.box.FormFieldBox
import com.calreren.sdk.box.JGOFormSubmitter
import com.calreren.sdk.box.params.JGOTextValidationType

class MatchFieldValidator(
    val formFieldId: String,
) : TextValidator(JGOTextValidationType.MATCHES.jsonValue) {
    override fun errorMessage(): String {
        return when {
            // Tested before PIN, so an id containing both words gets the password message.
            formFieldId.contains("password", ignoreCase = true) -> "Passwords must match"
            formFieldId.contains("PIN", ignoreCase = true) -> "PINs must match"
            else -> "Fields must match"
        }
    }

    override fun validate(text: String, target: CallbackRunnable): Boolean {

        val otherBox = JGOFormSubmitter.desiredFormField(
            id = formFieldId,
            box = target.b as FormFieldBox,
            expression = target.c as ExpressionContext,
        )
        val otherBoxText = otherBox?.second?.resolveCurrentValue(target.c as ExpressionContext)

        // A missing other field gives null here, so validation fails.
        return text == otherBoxText
    }
}
