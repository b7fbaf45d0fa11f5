package com.calreren.sdk.box

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.MultiParagraphIntrinsics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.box.layout.FontParams
import app.modules.ExpressionContext
import com.calreren.sdk.box.params.JGOFontAttributes
import com.calreren.sdk.box.params.`JGOFontParams$FontStyle`
import com.calreren.sdk.ui.compose.toFontWeight
import java.util.WeakHashMap

/**
 * What the text boxes of a scene measure their text with: the resolver that loads the scene's
 * fonts and the text measurer. The UI that shows the scene provides both; until it does, text
 * measures as empty and is measured again on the next call.
 */
class ScenePlatform {
    val fontLoader = PlatformService<FontFamily.Resolver>()
    val textMeasurer = PlatformService<BoxTextMeasurer>()
}

/**
 * A service of the platform that the UI provides once it is ready.
 */
class PlatformService<T : Any> {
    @Volatile
    private var service: T? = null

    /** Makes [value] the service; null takes it away again. */
    fun provide(value: T?) {
        service = value
    }

    /** The service as evaluation in [context] sees it, or null while none is provided. */
    @Suppress("UNUSED_PARAMETER")
    fun say(context: ExpressionContext): T? = service
}

private val scenePlatforms = WeakHashMap<JGOScene, ScenePlatform>()

/** The platform services of the scene, made on first use and kept while the scene lives. */
val JGOScene.platform: ScenePlatform
    get() = synchronized(scenePlatforms) { scenePlatforms.getOrPut(this) { ScenePlatform() } }

/**
 * The screen density text is measured at: [scale] pixels per dp and [fontScale], the user's
 * text size factor.
 */
class TextDensity(val scale: Float, val fontScale: Float = 1f) {
    /** The Compose density of the same scales. */
    val composeDensity: Density get() = Density(scale, fontScale)

    /** A size in sp as pixels, e.g. 10.sp at scale 2 and font scale 1.5 gives 30. */
    fun toPx(size: TextUnit): Float = size.value * fontScale * scale
}

/**
 * Measures the text of text boxes with Compose text layout, at [density] and with the fonts that
 * [fontFamilyResolver] loads.
 */
class BoxTextMeasurer(val density: TextDensity, private val fontFamilyResolver: FontFamily.Resolver) {
    /** The width in dp of the text's longest word, the narrowest it can wrap to. */
    fun minIntrinsicWidth(params: TextParams): Float = intrinsics(params, density).minIntrinsicWidth / density.scale

    /** The text laid out within [constraints] (pixels). */
    fun layout(params: TextParams, density: TextDensity, constraints: Constraints): MultiParagraph =
        MultiParagraph(intrinsics(params, density), constraints)

    private fun intrinsics(params: TextParams, density: TextDensity): MultiParagraphIntrinsics =
        MultiParagraphIntrinsics(
            AnnotatedString(params.text),
            params.textStyle(),
            emptyList(),
            density.composeDensity,
            fontFamilyResolver,
        )
}

/** The font size of the box model, in sp. */
val FontParams.fontSize: Int get() = size

/**
 * The Compose style the text is measured with: size, weight, slant, alignment, letter spacing
 * (sp) and line height (percent of the font size, so 120 is 1.2em).
 */
internal fun TextParams.textStyle(): TextStyle = TextStyle(
    fontSize = font.fontSize.sp,
    fontWeight = font.weight.toFontWeight(),
    fontStyle = if (font.style == `JGOFontParams$FontStyle`.ITALIC) FontStyle.Italic else FontStyle.Normal,
    letterSpacing = letterSpacing.sp,
    lineHeight = (lineHeight / 100.0).em,
    textAlign = when (align) {
        `JGOTextBox$TextAlign`.LEFT -> TextAlign.Left
        `JGOTextBox$TextAlign`.CENTER -> TextAlign.Center
        `JGOTextBox$TextAlign`.RIGHT -> TextAlign.Right
    },
)

/** Whether the box has text to measure: it is not disposed and it is visible. */
internal fun NamedBox.hasContent(context: ExpressionContext): Boolean = isMeasured(context)

/** The font that the attributes give in [context]: see [JGOFontAttributes.resolveFont]. */
internal fun JGOFontAttributes.resolve(context: ExpressionContext): FontParams = resolveFont(context)
