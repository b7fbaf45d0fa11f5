package com.calreren.sdk.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight as ComposeFontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextAlign as ComposeTextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.calreren.sdk.assets.JGOFontCategory
import com.fleeksoft.ksoup.Ksoup
import com.fleeksoft.ksoup.nodes.Element
import com.fleeksoft.ksoup.nodes.TextNode
import com.calreren.sdk.assets.JGOFontDescriptor
import com.calreren.sdk.box.JGOImageBox.ImagePosition
import com.calreren.sdk.box.`JGOTextBox$TextDecoration`
import com.calreren.sdk.box.`JGOTextBox$TextAlign` as TextAlign
import com.calreren.sdk.box.ShadowParams
import com.calreren.sdk.box.TextParams
import com.calreren.sdk.box.params.`JGOFontParams$FontWeight` as FontWeight
import com.calreren.sdk.util.HexColor
import kotlin.math.roundToInt
import app.box.layout.FontParams
import androidx.compose.ui.unit.Density
import com.calreren.sdk.box.ImageDensity

/*
 * The text, colour and geometry helpers of the text and box composables: HTML text as an annotated
 * string, text styles, Compose colours, and the corner boxes of a rectangle.
 */

/**
 * Font sizes for the values 1 to 7 of the HTML `<font size>` attribute.
 */
internal val headingSizes: Map<Int, TextUnit> = mapOf(
    1 to 10.sp,
    2 to 12.sp,
    3 to 14.sp,
    4 to 18.sp,
    5 to 24.sp,
    6 to 32.sp,
    7 to 48.sp,
)

/**
 * Appends the child nodes of [element], mapping the supported HTML tags to span styles.
 */
private fun AnnotatedString.Builder.appendNodes(element: Element, fontLoader: JGOComposeFontLoader) {
    // Only the two node types matched below produce output; any other child node is skipped.
    element.childNodes().forEach { node ->
        when {
            node is TextNode -> {
                append(node.text())
            }
            node is Element -> {
                when (node.tagName()) {
                    "a" -> {
                        // The href is kept as a string annotation with an empty tag around the
                        // link text, and the pop() after the styled block must pair with this
                        // push.
                        pushStringAnnotation(tag = "", annotation = node.attr("href"))
                        withStyle(SpanStyle(
                            color = HexColor.BLUE.toComposeColor(),
                            textDecoration = TextDecoration.Underline,
                        )) {
                            appendStyledNodes(node, fontLoader)
                        }
                        pop()
                    }
                    "small" -> {
                        withStyle(SpanStyle(fontSize = 0.8.em)) {
                            appendStyledNodes(node, fontLoader)
                        }
                    }
                    "sub" -> {
                        // The text is shrunk to 0.75em and its baseline moved down by half an em;
                        // "sup" below moves it up by the same amount.
                        withStyle(SpanStyle(
                            fontSize = .75.em,
                            baselineShift = BaselineShift(-0.5f),
                        )) {
                            appendStyledNodes(node, fontLoader)
                        }
                    }
                    "sup" -> {
                        withStyle(SpanStyle(
                            fontSize = .75.em,
                            baselineShift = BaselineShift(0.5f),
                        )) {
                            appendStyledNodes(node, fontLoader)
                        }
                    }
                    "font" -> {
                        // Blank attributes count as absent, so they add nothing to the span style.
                        val color = node.attr("color").takeIf { it.isNotBlank() }
                        val size = node.attr("size").takeIf { it.isNotBlank() }
                        val face = node.attr("face").takeIf { it.isNotBlank() }

                        val parsedColor = color?.let { parseColor(it) }
                        // Only the integers 1 to 7 map to a size; any other value leaves the size
                        // unspecified, so the enclosing size applies.
                        var parsedSize = size?.toIntOrNull()?.let { headingSizes[it] }
                        var parsedFace = face?.let {
                            // A face is resolved in order: an existing entry, then a loaded font
                            // for the parsed descriptor, then a family by name, then a generic
                            // family by category. It therefore never resolves to null once a face
                            // is given.
                            fontLoader.familyFonts[it] ?: run {
                                val fontDesc = JGOFontDescriptor.parse(it)
                                fontLoader.findFont(fontDesc)?.let { FontFamily(it) }
                                    ?: fontLoader.families[fontDesc.family] ?: when (JGOFontCategory.categoryForFamily(fontDesc.family)) {
                                        JGOFontCategory.SANS, JGOFontCategory.UNKNOWN -> FontFamily.SansSerif
                                        JGOFontCategory.SERIF -> FontFamily.Serif
                                        JGOFontCategory.MONOSPACE, JGOFontCategory.SERIF_MONOSPACE -> FontFamily.Monospace
                                    }
                            }
                        }
                        // Unspecified color and size and a null family add no override, so the
                        // outer style shows through.
                        withStyle(SpanStyle(
                            color = parsedColor ?: Color.Unspecified,
                            fontSize = parsedSize ?: TextUnit.Unspecified,
                            fontFamily = parsedFace
                        )) {
                            appendStyledNodes(node, fontLoader)
                        }
                    }
                    "del" -> {
                        withStyle(SpanStyle(textDecoration = TextDecoration.LineThrough)) {
                            appendStyledNodes(node, fontLoader)
                        }
                    }
                    "u" -> {
                        withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                            appendStyledNodes(node, fontLoader)
                        }
                    }
                    "big" -> {
                        withStyle(SpanStyle(fontSize = 1.2.em)) {
                            appendStyledNodes(node, fontLoader)
                        }
                    }
                    "strong", "b" -> {
                        withStyle(SpanStyle(fontWeight = ComposeFontWeight.Bold)) {
                            appendStyledNodes(node, fontLoader)
                        }
                    }
                    "em", "i" -> {
                        withStyle(SpanStyle(fontStyle = FontStyle.Italic)) {
                            appendStyledNodes(node, fontLoader)
                        }
                    }
                    "br" -> {
                        append("\n")
                    }
                    "script" -> { }
                    "div", "li", "p" -> {
                        // Each of these blocks ends with a newline, including the last one in the
                        // text.
                        appendStyledNodes(node, fontLoader)
                        append("\n")
                    }
                    else -> appendStyledNodes(node, fontLoader)
                }
            }
        }
    }
}

private fun AnnotatedString.Builder.appendStyledNodes(element: Element, fontLoader: JGOComposeFontLoader) {
    val style = element.attr("style")
    // Without an inline style, no extra span is pushed.
    if (style.isBlank()) {
        this.appendNodes(element, fontLoader)
        return
    }

    // Only the "background" declaration of the inline style is supported
    var builder = SpanStyle()
    // Declarations are split on ';' and ':' and dropped unless they have exactly one ':'. Keys are
    // compared untrimmed, so "color:red; background:blue" yields the key " background", which does
    // not match.
    style
        .splitToSequence(";")
        .mapNotNull { declaration ->
            declaration.split(":").takeIf { it.size == 2 }?.let { it[0] to it[1] }
        }
        .forEach { (key, value) ->
            when (key) {
                "background" -> {
                    parseColor(value)?.let { builder = builder.copy(background = it) }
                }
            }
        }

    withStyle(builder) {
        this.appendNodes(element, fontLoader)
    }
}

/**
 * Returns a 2*dx by 2*dy box anchored at the bottom-left corner. Negative values count as 0.
 * Example: Rect(0, 0, 100, 50).shrinkTop(10, 5) gives Rect(0, 40, 20, 50).
 */
internal fun Rect.shrinkTop(dx: Float, dy: Float) = Rect(
    left = left,
    top = bottom - (dy.coerceAtLeast(0f) * 2f),
    right = left + (dx.coerceAtLeast(0f) * 2f),
    bottom = bottom,
)

/**
 * Returns a 2*dx by 2*dy box anchored at the bottom-right corner, for example Rect(0, 0, 100, 50)
 * with (10, 5) gives Rect(80, 40, 100, 50).
 */
internal fun Rect.shrinkBottomRight(dx: Float, dy: Float) = Rect(
    left = right - (dx.coerceAtLeast(0f) * 2f),
    top = bottom - (dy.coerceAtLeast(0f) * 2f),
    right = right,
    bottom = bottom,
)

/**
 * Returns a 2*dx by 2*dy box anchored at the top-left corner.
 */
internal fun Rect.expandBottomRight(dx: Float, dy: Float) = Rect(
    left = left,
    top = top,
    right = left + (dx.coerceAtLeast(0f) * 2f),
    bottom = top + (dy.coerceAtLeast(0f) * 2f),
)

/**
 * Returns a 2*dx by 2*dy box anchored at the top-right corner.
 */
internal fun Rect.shrinkRightExpandDown(dx: Float, dy: Float) = Rect(
    left = right - (dx.coerceAtLeast(0f) * 2f),
    top = top,
    right = right,
    bottom = top + (dy.coerceAtLeast(0f) * 2f),
)

internal fun String.htmlToAnnotatedString(fontLoader: JGOComposeFontLoader): AnnotatedString = buildAnnotatedString {
    appendStyledNodes(Ksoup.parseBodyFragment(this@htmlToAnnotatedString).body(), fontLoader)
}

internal fun Path.moveTo(offset: Offset) = moveTo(offset.x, offset.y)

internal fun Path.lineTo(offset: Offset) = lineTo(offset.x, offset.y)

/**
 * Named colors are matched after trimming and lowercasing. Any other text is passed to
 * HexColor.parse exactly as given.
 */
private fun parseColor(value: String?): Color? {
    val string = value?.trim()?.lowercase()
    when (string) {
        "black" -> return Color.Black
        "darkgray", "darkgrey" -> return Color.DarkGray
        "gray", "grey" -> return Color.Gray
        "lightgray", "lightgrey" -> return Color.LightGray
        "white" -> return Color.White
        "red" -> return Color.Red
        "green" -> return Color.Green
        "blue" -> return Color.Blue
        "yellow" -> return Color.Yellow
        "cyan" -> return Color.Cyan
        "magenta" -> return Color.Magenta
    }

    return HexColor.parse(value)?.toComposeColor()
}

internal fun ImagePosition.toAlignment() = when (this) {
    ImagePosition.TOP_LEFT -> Alignment.TopStart
    ImagePosition.TOP -> Alignment.TopCenter
    ImagePosition.TOP_RIGHT -> Alignment.TopEnd
    ImagePosition.LEFT -> Alignment.CenterStart
    ImagePosition.CENTER -> Alignment.Center
    ImagePosition.RIGHT -> Alignment.CenterEnd
    ImagePosition.BOTTOM_LEFT -> Alignment.BottomStart
    ImagePosition.BOTTOM -> Alignment.BottomCenter
    ImagePosition.BOTTOM_RIGHT -> Alignment.BottomEnd
}

internal fun HexColor.toComposeColor() =
    Color(red = red, green = green, blue = blue, alpha = alpha)

/**
 * Scales the color's own alpha by opacity and clamps the result to 0..255. Example: alpha 200 at
 * opacity 0.5 gives 200 / 255 * 0.5 * 255 = 100.
 */
internal fun HexColor.toComposeColor(opacity: Double) =
    Color(
        red = red,
        green = green,
        blue = blue,
        alpha = (alpha / 255.0 * opacity * 255).roundToInt().coerceIn(0, 255)
    )

/**
 * All three alignments are vertically centered.
 */
internal fun TextAlign.toTextAlignment() = when (this) {
    TextAlign.LEFT -> Alignment.CenterStart
    TextAlign.RIGHT -> Alignment.CenterEnd
    TextAlign.CENTER -> Alignment.Center
}

@Composable
internal fun ShadowParams.toShadow(): Shadow {
    // Shadow offsets and radius are given in dp and converted to pixels with the current density.
    val density = LocalDensity.current
    return Shadow(
        color = color.toComposeColor(),
        offset = Offset(
            x = with(density) { x.dp.toPx() },
            y = with(density) { y.dp.toPx() }
        ),
        blurRadius = with(density) { radius.dp.toPx() }
    )
}


internal fun TextParams.toTextStyle(
    fontLoader: JGOComposeFontLoader,
): TextStyle {
    // Spacing values are percentages of the font size, so a lineHeight of 150 becomes 1.5em.
    return font.toTextStyle(fontLoader).copy(
        color = color.toComposeColor(),
        letterSpacing = (letterSpacing / 100.0).em,
        lineHeight = (lineHeight / 100.0).em,
        textDecoration = when (decoration) {
            `JGOTextBox$TextDecoration`.NONE, `JGOTextBox$TextDecoration`.OVERLINE -> TextDecoration.None
            `JGOTextBox$TextDecoration`.UNDERLINE -> TextDecoration.Underline
            `JGOTextBox$TextDecoration`.LINE_THROUGH -> TextDecoration.LineThrough
        },
        textAlign = when (align) {
            TextAlign.LEFT -> ComposeTextAlign.Left
            TextAlign.RIGHT -> ComposeTextAlign.Right
            TextAlign.CENTER -> ComposeTextAlign.Center
        },
    )
}

internal fun FontParams.toTextStyle(
    fontLoader: JGOComposeFontLoader,
): TextStyle {
    // The first loaded family wins, otherwise a generic family for the fallback font
    val (descriptor, fontFamily) = run {
        // The first family in resolveFamilies order that is both a loaded source and present in
        // familyMap wins.
        for (font in resolveFamilies()) {
            val family = if (fontLoader.loadedSources.contains(font)) fontLoader.familyFonts[font.family] else null
            family?.let { return@run font to it }
        }
        // With no loaded family, the resolved descriptor keeps its weight and style, and only the
        // family falls back to a generic one.
        val descriptor = resolveFont()
        descriptor to when (JGOFontCategory.categoryForFamily(descriptor.family)) {
            JGOFontCategory.SANS, JGOFontCategory.UNKNOWN -> FontFamily.SansSerif
            JGOFontCategory.SERIF -> FontFamily.Serif
            JGOFontCategory.MONOSPACE, JGOFontCategory.SERIF_MONOSPACE -> FontFamily.Monospace
        }
    }

    return TextStyle(
        fontSize = size.sp,
        fontWeight = descriptor.weight.toFontWeight(),
        fontStyle = if (descriptor.italic) FontStyle.Italic else FontStyle.Normal,
        fontFamily = fontFamily,
        fontFeatureSettings = when (variant) {
            com.calreren.sdk.box.params.`JGOFontParams$FontVariant`.NONE -> null
            // "smcp" is the OpenType small-caps feature.
            com.calreren.sdk.box.params.`JGOFontParams$FontVariant`.SMALLCAPS -> "smcp"
        },
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.None,
        ),
    )
}

// Screen density divided by the density suffix found in the image URL; SVG images are not scaled.
fun imageDensityScale(density: Density, url: String): Double {
    val isSvg = url.endsWith(".svg", true)
    var imageDensity = 1.0
    // URLs caught by either SVG check return 1.0 and are never scaled.
    if (!isSvg && !url.startsWith("data:image/svg+xml", false)) {
        val screenDensity = density.density.toDouble()
        val match = ImageDensity.URL_DENSITY_PATTERN.matchEntire(url)
        // When the URL does not match, or group 1 is missing or does not parse, imageDensity stays
        // 1.0. The result is then the screen density itself, for example 2.0.
        if (match != null) {
            val group = match.groupValues.getOrNull(1)
            if (group != null) {
                val parsed = group.toDoubleOrNull()
                if (parsed != null) {
                    imageDensity = parsed
                }
            }
        }
        // For example, a screen density of 3.0 and a parsed value of 1.5 give 2.0.
        return screenDensity / imageDensity
    }
    return 1.0
}
