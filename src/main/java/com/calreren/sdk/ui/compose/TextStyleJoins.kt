package com.calreren.sdk.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import app.box.layout.FontParams
import app.box.layout.TextInputConfiguration
import com.calreren.sdk.android.ui.compose.invokeComposableValue
import com.calreren.sdk.box.`JGOTextBox$TextAlign`
import com.calreren.sdk.box.ShadowParams
import com.calreren.sdk.box.TextParams
import com.calreren.sdk.box.params.`JGOFormTextAttributes$Capitalization`

/*
 * The text styling of the text and text field composables, by the names they call it under.
 */

/** The annotated string of the HTML text [html]; see [htmlToAnnotatedString]. */
internal fun htmlAnnotatedString(html: String, fonts: JGOComposeFontLoader): AnnotatedString =
    html.htmlToAnnotatedString(fonts)

/** Where a text of alignment [align] sits in its box; see [toTextAlignment]. */
internal fun toBoxAlignment(align: `JGOTextBox$TextAlign`): Alignment = align.toTextAlignment()

/** The style of a text box's text; see [TextParams.toTextStyle]. */
internal fun baseTextStyle(params: TextParams, fonts: JGOComposeFontLoader): TextStyle = params.toTextStyle(fonts)

/** The style of text in [font]; see [FontParams.toTextStyle]. */
internal fun fontTextStyle(font: FontParams, fonts: JGOComposeFontLoader): TextStyle = font.toTextStyle(fonts)

/** The Compose shadow of [shadow], at the density of the composition [composer] runs. */
internal fun toComposeShadow(shadow: ShadowParams, composer: Composer): Shadow =
    invokeComposableValue(composer, 0) { shadow.toShadow() }

/** How a text field capitalizes what is typed. */
internal val TextInputConfiguration.capitalization: `JGOFormTextAttributes$Capitalization`
    get() = capitalizationType

/** The characters a text field accepts, as its configuration gives them. */
internal val TextInputConfiguration.inputPattern: String
    get() = allowedChars

/** The keyboard capitalization of this value: 0 none, 1 characters, 2 words, 3 sentences. */
internal fun Int.toKeyboardCapitalization(): KeyboardCapitalization = when (this) {
    1 -> KeyboardCapitalization.Characters
    2 -> KeyboardCapitalization.Words
    3 -> KeyboardCapitalization.Sentences
    else -> KeyboardCapitalization.None
}

/** The keyboard type of this value, in Compose's numbering (1 text, 3 number, 4 phone, 6 email, 7 password, ...). */
internal fun Int.toKeyboardType(): KeyboardType = when (this) {
    1 -> KeyboardType.Text
    2 -> KeyboardType.Ascii
    3 -> KeyboardType.Number
    4 -> KeyboardType.Phone
    5 -> KeyboardType.Uri
    6 -> KeyboardType.Email
    7 -> KeyboardType.Password
    8 -> KeyboardType.NumberPassword
    9 -> KeyboardType.Decimal
    else -> KeyboardType.Unspecified
}

/** The IME action of this value, in Compose's numbering (1 default, 2 go, 3 search, 4 send, ...). */
internal fun Int.toImeAction(): ImeAction = when (this) {
    0 -> ImeAction.None
    1 -> ImeAction.Default
    2 -> ImeAction.Go
    3 -> ImeAction.Search
    4 -> ImeAction.Send
    5 -> ImeAction.Previous
    6 -> ImeAction.Next
    7 -> ImeAction.Done
    else -> ImeAction.Unspecified
}
