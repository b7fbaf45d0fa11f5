/*
 * Lays out the text of a TextParams, plain or converted from HTML, as a Compose Paragraph and
 * reports the resulting height in dp.
 */
package com.calreren.sdk.ui.compose

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import com.calreren.sdk.box.TextParams
import kotlin.math.ceil

internal class TextMeasurer(
    val density: Density,
    val fontResolver: androidx.compose.ui.text.font.FontFamily.Resolver,
    val fontLoader: AbstractFontLoader
) {

    companion object

    /**
     * The px height is divided by density and rounded up, so 45 px at density 2 gives 22.5 and
     * then 23.
     */
    fun measureHeight(textParams: TextParams): Float {
        val constraints = Constraints()
        val layout = layoutText(textParams, density, constraints)
        return (ceil(layout.height / density.density)).toFloat()
    }

    /**
     * Only the span styles of the annotated text are passed on, and the density parameter, not the
     * class field, is used for layout.
     */
    fun layoutText(
        params: TextParams,
        density: Density,
        constraints: Constraints
    ): androidx.compose.ui.text.Paragraph {
        val textString = params.text
        val annotated = if (params.isHtml) {
            textString.htmlToAnnotatedString(fontLoader)
        } else {
            androidx.compose.ui.text.AnnotatedString(textString)
        }
        val textStyle = params.toTextStyle(fontLoader)

        val startContent = annotated.spanStyles
        return androidx.compose.ui.text.Paragraph(
            annotated.text,
            textStyle,
            constraints,
            density,
            fontResolver,
            startContent,
        )
    }
}
