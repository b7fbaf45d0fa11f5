package com.calreren.sdk.ui.compose

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import app.box.layout.FontParams
import app.box.layout.TextInputConfiguration
import app.box.layout.TextValidators
import app.modules.ExpressionContext
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.JGOEnterKeyHint
import com.calreren.sdk.box.SwitchStyle
import com.calreren.sdk.box.TextInputBox
import com.calreren.sdk.box.params.JGOBoxType
import com.calreren.sdk.box.params.JGOFontAttributes
import com.calreren.sdk.box.params.`JGOFormTextAttributes$Capitalization` as Capitalization
import com.calreren.sdk.box.params.`JGOFormTextAttributes$ContentType` as ContentType
import com.calreren.sdk.box.params.`JGOFormTextAttributes$KeyboardType` as FieldKeyboard
import com.calreren.sdk.box.resolve
import com.calreren.sdk.ui.JGOSwitchViewModel
import com.calreren.sdk.ui.UiToggleable
import com.calreren.sdk.util.HexColor

/**
 * The editable text of a text field (TEXTFIELD, TEXTAREA), in its font and colour, with the keyboard
 * its configuration asks for. What the user types becomes the field's value when it keeps within the
 * field's maximum length and allowed characters; a password is masked and a phone number formatted.
 * The Go, Search and Send keys submit the field's form.
 */
@Composable
internal fun TextFieldContent(viewModel: UiToggleable, state: TextFieldState) {
    val config = state.attributes.value as TextInputConfiguration
    val color = (state.color.value as HexColor).toComposeColor()
    val font = when (val hint = state.hint.value) {
        is JGOFontAttributes -> hint.resolve(ExpressionContext.DEFAULT)
        else -> hint as FontParams
    }
    val submit = KeyboardActionHandler(LocalFocusManager.current, viewModel)
    BasicTextField(
        value = state.text.value as String,
        onValueChange = { text ->
            if (config.accepts(text)) {
                state.text.value = text
                (viewModel as TextInputBox).setValueFromUser(text)
            }
        },
        enabled = state.enabled.value as Boolean,
        textStyle = font.toTextStyle(LocalFontProvider.current).copy(color = color),
        keyboardOptions = KeyboardOptions(
            capitalization = when (config.capitalizationType) {
                Capitalization.CAPITALIZATION_NONE -> KeyboardCapitalization.None
                Capitalization.CAPITALIZATION_FIRST -> KeyboardCapitalization.Sentences
                Capitalization.CAPITALIZATION_ALL -> KeyboardCapitalization.Words
            },
            keyboardType = config.keyboard(),
            imeAction = when (state.enterKeyHint.value as JGOEnterKeyHint) {
                JGOEnterKeyHint.NONE -> ImeAction.Default
                JGOEnterKeyHint.GO -> ImeAction.Go
                JGOEnterKeyHint.SEND -> ImeAction.Send
                JGOEnterKeyHint.SEARCH -> ImeAction.Search
            },
        ),
        keyboardActions = KeyboardActions(onGo = submit, onSearch = submit, onSend = submit),
        singleLine = (viewModel as BaseBox).type != JGOBoxType.TEXTAREA,
        visualTransformation = when {
            config.isPassword -> PasswordVisualTransformation()
            config.contentType == ContentType.PHONE -> PhoneVisualTransformation()
            else -> VisualTransformation.None
        },
        cursorBrush = SolidColor(color),
    )
}

/**
 * A switch (SWITCH) in its colours; a toggle becomes the field's value ("true" or "false"). LinkedBoxBinder
 * writes the switch's on/off value to the state's enabled and the field's enabled flag to its checked.
 */
@Composable
internal fun SwitchContent(viewModel: JGOSwitchViewModel, state: ToggleBooleanState) {
    val style = state.value.value as SwitchStyle?
    Switch(
        checked = state.enabled.value as Boolean,
        onCheckedChange = { on ->
            state.enabled.value = on
            (viewModel as TextInputBox).setValueFromUser(on.toString())
        },
        enabled = state.checked.value as Boolean,
        colors = if (style == null) SwitchDefaults.colors() else SwitchDefaults.colors(
            checkedThumbColor = style.checkedThumbColor.toComposeColor(),
            checkedTrackColor = style.onTrackColor.toComposeColor(),
            uncheckedThumbColor = style.offThumbColor.toComposeColor(),
            uncheckedTrackColor = style.offTrackColor.toComposeColor(),
        ),
    )
}

/** The keyboard of the field: a password takes a numeric or a text password keyboard. */
private fun TextInputConfiguration.keyboard(): KeyboardType = when (keyboardType) {
    FieldKeyboard.NUMBER, FieldKeyboard.DECIMAL -> if (isPassword) KeyboardType.NumberPassword else KeyboardType.Number
    FieldKeyboard.PHONE -> if (isPassword) KeyboardType.NumberPassword else KeyboardType.Phone
    FieldKeyboard.EMAIL -> if (isPassword) KeyboardType.Password else KeyboardType.Email
    FieldKeyboard.DEFAULT -> if (isPassword) KeyboardType.Password else KeyboardType.Text
}

/** Whether typed [text] keeps within the maximum length and the allowed character sets (any, when none). */
private fun TextInputConfiguration.accepts(text: String): Boolean {
    val allowed = TextValidators.charsets(allowedChars)
    return text.length <= (maxLength ?: Int.MAX_VALUE) &&
        (allowed.isEmpty() || text.all { c -> allowed.any { it.matches(c) } })
}
