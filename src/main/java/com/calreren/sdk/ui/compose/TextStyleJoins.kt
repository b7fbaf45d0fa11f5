package com.calreren.sdk.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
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
