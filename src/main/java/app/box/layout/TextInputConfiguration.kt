/*
 * Holds the settings of a form text field as an immutable value with a labelled string form and
 * one shared default instance.
 */
package app.box.layout

import com.calreren.sdk.box.params.`JGOFormTextAttributes$Capitalization` as Capitalization
import com.calreren.sdk.box.params.`JGOFormTextAttributes$ContentType` as ContentType
import com.calreren.sdk.box.params.`JGOFormTextAttributes$KeyboardType` as KeyboardType

data class TextInputConfiguration(
    val keyboardType: KeyboardType,
    val capitalizationType: Capitalization,
    val contentType: ContentType,
    val isPassword: Boolean,
    val allowedChars: String,
    val maxLength: Int?,
) {
    override fun toString(): String {
        return "JGOTextInputConfiguration(keyboardType=$keyboardType, capitalizationType=$capitalizationType, contentType=$contentType" +
            ", isPassword=$isPassword, allowedChars=$allowedChars, maxLength=$maxLength)"
    }

    companion object {
        /**
         * DEFAULT uses the default keyboard, no capitalization, no content type, no password, an
         * empty allowedChars and a null maxLength. Variants can be derived with copy().
         */
        val DEFAULT = TextInputConfiguration(
            KeyboardType.DEFAULT,
            Capitalization.CAPITALIZATION_NONE,
            ContentType.NONE,
            false,
            "",
            null,
        )
    }
}
