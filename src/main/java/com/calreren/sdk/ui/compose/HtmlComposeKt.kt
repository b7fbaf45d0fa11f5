package com.calreren.sdk.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.onGloballyPositioned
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
import com.calreren.sdk.assets.JGOFontDescriptor
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.JGOImageBox.ImagePosition
import com.calreren.sdk.box.JGOTextBox
import com.calreren.sdk.box.JGOTextBox.TextAlign
import com.calreren.sdk.box.ShadowParams
import com.calreren.sdk.box.TextParams
import com.calreren.sdk.box.params.JGOFontParams.FontWeight
import com.calreren.sdk.ui.AbsoluteLayout
import com.calreren.sdk.ui.DefaultSize
import com.calreren.sdk.ui.FixedSize
import com.calreren.sdk.ui.JGOEdges
import com.calreren.sdk.ui.RelativeLayout2
import com.calreren.sdk.util.HexColor
import kotlin.math.roundToInt
import app.box.layout.FontParams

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
private fun AnnotatedString.Builder.appendNodes(element: w1.l, fontLoader: AbstractFontLoader) {
    // Only the two node types matched below produce output; any other child node is skipped.
    element.g().forEach { node ->
        when {
            node is w1.w_2 -> {
                append(node.I())
            }
            node is w1.l -> {
                when (node.d.a) {
                    "a" -> {
                        // The href is kept as a string annotation with an empty tag around the
                        // link text, and the pop() after the styled block must pair with this
                        // push.
                        pushStringAnnotation(tag = "", annotation = node.c("href"))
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
                        val color = node.c("color").takeIf { it.isNotBlank() }
                        val size = node.c("size").takeIf { it.isNotBlank() }
                        val face = node.c("face").takeIf { it.isNotBlank() }

                        val parsedColor = color?.let { parseColor(it) }
                        // Only the integers 1 to 7 map to a size; any other value leaves the size
                        // unspecified, so the enclosing size applies.
                        var parsedSize = size?.toIntOrNull()?.let { headingSizes[it] }
                        var parsedFace = face?.let {
                            // A face is resolved in order: an existing entry, then a loaded font
                            // for the parsed descriptor, then a family by name, then a generic
                            // family by category. It therefore never resolves to null once a face
                            // is given.
                            fontLoader.entries[it] ?: run {
                                val fontDesc = JGOFontDescriptor.parse(it)
                                fontLoader.findFont(fontDesc)?.let { FontFamily(it) }
                                    ?: fontLoader.familyMap[fontDesc.family] ?: when (JGOFontCategory.categoryForFamily(fontDesc.family)) {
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

private fun AnnotatedString.Builder.appendStyledNodes(element: w1.l, fontLoader: AbstractFontLoader) {
    val style = element.c("style")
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

/**
 * Builds the modifier for a box: layout position and size, shadow, clipping or border,
 * opacity, background, click handling and the layout bounds overlay.
 */
@Composable
internal fun jgoBoxModifier(
    state: ComposeStateHolder,
    useAbsolute: Boolean = true,
    alwaysClip: Boolean = true,
): Modifier {
    // Start and end corners follow the layout direction, so they swap in right-to-left layouts.
    val corners = state.roundedCorners.value
    val shape = RoundedCornerShape(
        topStart = corners.topLeft,
        topEnd = corners.topRight,
        bottomStart = corners.bottomLeft,
        bottomEnd = corners.bottomRight,
    )

    var modifier: Modifier = when (val layout = state.viewModel) {
        is AbsoluteLayout -> {
            val wrapped = Modifier.wrapContentSize(Alignment.TopStart, unbounded = true)
            // Compose padding rejects negative values, so a negative x or y is applied as an
            // offset instead.
            val positioned = if (!(layout.x < 0f) && !(layout.y < 0f)) {
                wrapped.padding(start = layout.x.dp, top = layout.y.dp)
            } else {
                wrapped.offset(layout.x.dp, layout.y.dp)
            }
            positioned.size(layout.width.dp, layout.height.dp)
        }
        is RelativeLayout2 -> {
            val wrapped = Modifier.wrapContentSize(Alignment.TopStart, unbounded = true)
            val margin = layout.margin
            val positioned = if (!(margin.left < 0f) && !(margin.top < 0f)) {
                wrapped.padding(margin.left.dp, margin.top.dp, margin.right.dp, margin.bottom.dp)
            } else {
                // Negative margins move the box instead of padding it
                wrapped
                    .offset(margin.left.dp, margin.top.dp)
                    .padding(end = layout.margin.right.dp, bottom = layout.margin.bottom.dp)
            }
            // DefaultSize fills the space the parent offers on that axis.
            val sized = when (val width = layout.width) {
                DefaultSize -> positioned.fillMaxWidth()
                is FixedSize -> positioned.width(width.value.dp)
            }
            when (val height = layout.height) {
                DefaultSize -> sized.fillMaxHeight()
                is FixedSize -> sized.height(height.value.dp)
            }
        }
        // A box without a layout gets a zero offset and no size constraint.
        null -> Modifier.offset(0.dp, 0.dp)
    }

    // The box must be a BaseBox, or this cast throws. Position tracking is added only for children
    // of a scrollable parent.
    val parent = (state.box as BaseBox).parent as? BaseBox
    if (parent != null && parent.isScrollable()) {
        val density = LocalDensity.current
        modifier = modifier.onGloballyPositioned { coordinates -> state.onPositioned(coordinates, density) }
    }

    // The shadow does not clip, because clipping is decided separately below.
    val shadowed = modifier.shadow(
        elevation = state.elevation.value.toFloat().dp,
        shape = shape,
        clip = false,
    )

    // A border whose four widths are all zero counts as no border.
    val border = state.border.value
        ?.takeIf { it.left > 0f || it.top > 0f || it.right > 0f || it.bottom > 0f }

    var clipModifier: Modifier = Modifier
    // Without a border, alwaysClip clips every box; otherwise only boxes with a nonzero corner
    // radius are clipped.
    if (border == null) {
        if (!alwaysClip) {
            val roundedCorners = state.roundedCorners.value
            if (roundedCorners.topLeft > 0f || roundedCorners.topRight > 0f ||
                roundedCorners.bottomLeft > 0f || roundedCorners.bottomRight > 0f
            ) {
                clipModifier = Modifier.clip(shape)
            }
        } else {
            clipModifier = Modifier.clip(shape)
        }
    } else {
        val roundedCorners = state.roundedCorners.value
        val isAbsolute = state.viewModel is AbsoluteLayout
        val opacity = state.opacity.value
        // The painter is rebuilt only when the border, layout kind, corners or opacity change.
        val borderPainter = remember(border, isAbsolute, roundedCorners, opacity) {
            BorderPainter(border, isAbsolute, roundedCorners, opacity)
        }
        val drawn = Modifier.drawBehind(borderPainter)
        // Non-absolute layouts are inset by the border widths so content sits inside the border.
        // absolutePadding does not mirror in right-to-left layouts.
        clipModifier = if (!isAbsolute) {
            drawn.absolutePadding(border.left.dp, border.top.dp, border.right.dp, border.bottom.dp)
        } else {
            drawn
        }
    }

    // The background comes after clip and alpha, so it is clipped to the shape and faded by the
    // opacity.
    var result = shadowed
        .then(clipModifier)
        .alpha(state.opacity.value.toFloat())
        .background(state.backgroundColor.value.toComposeColor(), RectangleShape)

    if (state.isClickable.value) {
        val indication = ripple(bounded = true, color = state.highlightColor.toComposeColor())
        // The interaction source must survive recomposition, or an ongoing ripple would be lost.
        val interactionSource = remember { MutableInteractionSource() }
        result = result.clickable(
            interactionSource = interactionSource,
            indication = indication,
            onClickLabel = state.accessibility.value?.label,
            onClick = { state.onClick() },
        )
    }

    // The layout padding comes after background and click handling, so both cover the padded area.
    if (useAbsolute) {
        val layout = state.viewModel
        if (layout != null) {
            if (state.showLayoutBounds.value) {
                val drawLayout: DrawScope.() -> Unit = remember(layout) { { drawLayoutOverlay(layout) } }
                result = result.drawBehind(drawLayout)
            }
            result = result.padding(layout.padding.toPaddingValues())
        }
    }

    // The bounds overlay is drawn even when useAbsolute is false.
    if (state.showLayoutBounds.value) {
        val drawBounds: DrawScope.() -> Unit = remember { { drawBoundsOverlay() } }
        result = result.drawBehind(drawBounds)
    }
    return result
}

fun String.htmlToAnnotatedString(fontLoader: AbstractFontLoader): AnnotatedString = buildAnnotatedString {
    appendStyledNodes(u1.a_2.a(this@htmlToAnnotatedString).M(), fontLoader)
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

internal fun FontWeight.toFontWeight(): ComposeFontWeight = when (this) {
    FontWeight.THIN -> ComposeFontWeight.W100
    FontWeight.EXTRA_LIGHT -> ComposeFontWeight.W200
    FontWeight.LIGHT -> ComposeFontWeight.W300
    FontWeight.NORMAL -> ComposeFontWeight.W400
    FontWeight.MEDIUM -> ComposeFontWeight.W500
    FontWeight.SEMI_BOLD -> ComposeFontWeight.W600
    FontWeight.BOLD -> ComposeFontWeight.W700
    FontWeight.EXTRA_BOLD -> ComposeFontWeight.W800
    FontWeight.BLACK -> ComposeFontWeight.W900
}

internal fun JGOEdges.toPaddingValues() =
    PaddingValues(start = left.dp, top = top.dp, end = right.dp, bottom = bottom.dp)

internal fun TextParams.toTextStyle(
    fontLoader: AbstractFontLoader,
): TextStyle {
    // Spacing values are percentages of the font size, so a lineHeight of 150 becomes 1.5em.
    return font.toTextStyle(fontLoader).copy(
        color = color.toComposeColor(),
        letterSpacing = (letterSpacing / 100.0).em,
        lineHeight = (lineHeight / 100.0).em,
        textDecoration = when (decoration) {
            JGOTextBox.TextDecoration.NONE, JGOTextBox.TextDecoration.NO_DECORATION -> TextDecoration.None
            JGOTextBox.TextDecoration.UNDERLINE -> TextDecoration.Underline
            JGOTextBox.TextDecoration.LINE_THROUGH -> TextDecoration.LineThrough
        },
        textAlign = when (align) {
            TextAlign.LEFT -> ComposeTextAlign.Left
            TextAlign.RIGHT -> ComposeTextAlign.Right
            TextAlign.CENTER -> ComposeTextAlign.Center
        },
    )
}

internal fun FontParams.toTextStyle(
    fontLoader: AbstractFontLoader,
): TextStyle {
    // The first loaded family wins, otherwise a generic family for the fallback font
    val (descriptor, fontFamily) = run {
        // The first family in resolveFamilies order that is both a loaded source and present in
        // familyMap wins.
        for (font in resolveFamilies()) {
            val family = if (fontLoader.loadedSources.contains(font)) fontLoader.familyMap[font.family] else null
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
            FontParams.Variant.NONE -> null
            // "smcp" is the OpenType small-caps feature.
            FontParams.Variant.SMALLCAPS -> "smcp"
        },
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.None,
        ),
    )
}
