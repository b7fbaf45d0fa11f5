package inputs

import com.calreren.sdk.box.TextInputBox
import com.calreren.sdk.ui.compose.TextFieldState
import app.box.layout.TextValidators

/**
 * Text-change handlers of the text fields, picked by [kind]. Kind 5 takes what the user typed
 * into the field of [viewModel]: the text is kept, and becomes the field's value, only while it is
 * no longer than [maxLength] (no limit when null) and each character is one that [allowedChars]
 * allows (any, when it allows none).
 */
class TextChangeCallback(
    private val allowedChars: String,
    private val maxLength: Int?,
    private val state: TextFieldState,
    private val viewModel: Any?,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(text: String) {
        when (kind) {
            5 -> {
                val allowed = TextValidators.charsets(allowedChars)
                val accepted = text.length <= (maxLength ?: Int.MAX_VALUE) &&
                    (allowed.isEmpty() || text.all { c -> allowed.any { it.matches(c) } })
                if (accepted) {
                    state.text.value = text
                    (viewModel as TextInputBox).setValueFromUser(text)
                }
            }
            else -> throw IllegalArgumentException("No text-change handler of kind $kind")
        }
    }
}
