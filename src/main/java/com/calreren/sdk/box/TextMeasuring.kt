package com.calreren.sdk.box

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.MultiParagraphIntrinsics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import app.box.layout.FontParams
import app.modules.ExpressionContext
import com.calreren.sdk.box.params.JGOFontAttributes
import com.calreren.sdk.android.ui.LayoutMeasureProvider
import com.calreren.sdk.ui.compose.JGOComposeFontLoader
import com.calreren.sdk.ui.compose.TextMeasurer
import com.calreren.sdk.ui.compose.htmlToAnnotatedString
import com.calreren.sdk.ui.compose.toTextStyle

/**
 * What the text boxes of a scene measure their text with: the text measurer that the UI registers
 * with [layouts] (see RegisterTextMeasurer) and its font loader. Both are null until the UI has
 * registered one; as they are read in the evaluation's context, what was measured without one is
 * measured again once it is registered.
 */
class ScenePlatform(private val layouts: LayoutMeasureProvider) {
    internal val fontLoader = RegisteredService { it.fontLoader }
    internal val textMeasurer = RegisteredService { BoxTextMeasurer(it) }

    /** What the registered text measurer gives, as [of] takes it from the measurer. */
    internal inner class RegisteredService<T : Any>(private val of: (TextMeasurer) -> T) {
        /** The service as evaluation in [context] sees it, or null while no measurer is registered. */
        fun say(context: ExpressionContext): T? = layouts.findLayout(context)?.let(of)
    }
}

/** The platform services of the scene: those of its SDK services' layout measure provider. */
val JGOScene.platform: ScenePlatform
    get() = ScenePlatform(services.androidRenderer)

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
 * Measures the text of text boxes with Compose text layout at [density], in the style the text
 * box draws it: fonts from [fontLoader] (resolved by [fontFamilyResolver]), markup as the text
 * box renders it.
 */
internal class BoxTextMeasurer(
    val density: TextDensity,
    private val fontLoader: JGOComposeFontLoader,
    private val fontFamilyResolver: FontFamily.Resolver,
) {
    /** Measures as the text measurer that the UI registered does. */
    constructor(measurer: TextMeasurer) :
        this(TextDensity(measurer.density.density, measurer.density.fontScale), measurer.fontLoader, measurer.fontResolver)

    /** The width in dp of the text's longest word, the narrowest it can wrap to. */
    fun minIntrinsicWidth(params: TextParams): Float = intrinsics(params, density).minIntrinsicWidth / density.scale

    /** The text laid out within [constraints] (pixels). */
    fun layout(params: TextParams, density: TextDensity, constraints: Constraints): MultiParagraph =
        MultiParagraph(intrinsics(params, density), constraints)

    private fun intrinsics(params: TextParams, density: TextDensity): MultiParagraphIntrinsics =
        MultiParagraphIntrinsics(
            if (params.isHtml) params.text.htmlToAnnotatedString(fontLoader) else AnnotatedString(params.text),
            params.toTextStyle(fontLoader),
            emptyList(),
            density.composeDensity,
            fontFamilyResolver,
        )
}

/** The font size of the box model, in sp. */
val FontParams.fontSize: Int get() = size

/** Whether the box has text to measure: it is not disposed and it is visible. */
internal fun NamedBox.hasContent(context: ExpressionContext): Boolean = isMeasured(context)

/** The font that the attributes give in [context]: see [JGOFontAttributes.resolveFont]. */
internal fun JGOFontAttributes.resolve(context: ExpressionContext): FontParams = resolveFont(context)
