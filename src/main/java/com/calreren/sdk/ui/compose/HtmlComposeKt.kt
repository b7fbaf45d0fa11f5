/*
 * Turns a box's state holder into one Compose Modifier. It places and sizes the box from its
 * current layout selection, then adds a shadow, either a shape clip or a border painter, opacity,
 * a background, an optional click ripple, the layout's inner padding and debug overlays. Later
 * modifiers apply to the area the earlier ones produce, so the order of the chain decides what is
 * clipped, tinted or inset. toPaddingValues converts edge values into Compose padding.
 */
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
import androidx.compose.ui.draw.drawWithContent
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
import com.fleeksoft.ksoup.Ksoup
import com.fleeksoft.ksoup.nodes.Element
import com.fleeksoft.ksoup.nodes.TextNode
import com.calreren.sdk.assets.JGOFontDescriptor
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.JGOImageBox.ImagePosition
import com.calreren.sdk.box.`JGOTextBox$TextDecoration`
import com.calreren.sdk.box.`JGOTextBox$TextAlign` as TextAlign
import com.calreren.sdk.box.ShadowParams
import com.calreren.sdk.box.TextParams
import com.calreren.sdk.box.params.`JGOFontParams$FontWeight` as FontWeight
import com.calreren.sdk.ui.AbsoluteLayout
import com.calreren.sdk.ui.DefaultSize
import com.calreren.sdk.ui.FixedSize
import com.calreren.sdk.ui.JGOEdges
import com.calreren.sdk.ui.RelativeLayout2
import com.calreren.sdk.util.HexColor
import kotlin.math.roundToInt
import app.box.layout.FontParams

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
    // The same corner radii shape the shadow, the clip and the border painter.
    val corners = state.roundedCorners.value
    val shape = RoundedCornerShape(
        topStart = corners.topLeft,
        topEnd = corners.topRight,
        bottomStart = corners.bottomLeft,
        bottomEnd = corners.bottomRight,
    )

    // Only AbsoluteLayout and RelativeLayout2 place the box. A null selection or any other kind
    // gets a zero offset and no size constraint.
    var modifier: Modifier = when (val layout = state.currentSelection()) {
        is AbsoluteLayout -> {
            val wrapped = Modifier.wrapContentSize(Alignment.TopStart, unbounded = true)
            // Compose padding rejects negative values, so the box is moved with offset when either
            // coordinate is negative. For example, x=10 and y=-5 gives offset(10, -5).
            val positioned = if (!(layout.x < 0f) && !(layout.y < 0f)) {
                wrapped.padding(start = layout.x.dp, top = layout.y.dp)
            } else {
                wrapped.offset(layout.x.dp, layout.y.dp)
            }
            // The size is set after placement, so x=20 with width=100 keeps a 20dp gap before a
            // 100dp box.
            positioned.size(layout.width.dp, layout.height.dp)
        }
        is RelativeLayout2 -> {
            // A box that fills its parent on an axis (DefaultSize) can only fill bounded space: an
            // unbounded wrap would leave it the size of its content.
            val fills = layout.width is DefaultSize || layout.height is DefaultSize
            val wrapped = Modifier.wrapContentSize(Alignment.TopStart, unbounded = !fills)
            val margin = layout.margin
            // Only left and top decide the branch. Right and bottom go to padding in both
            // branches.
            val positioned = if (!(margin.left < 0f) && !(margin.top < 0f)) {
                wrapped.padding(margin.left.dp, margin.top.dp, margin.right.dp, margin.bottom.dp)
            } else {
                // Negative margins move the box instead of padding it
                wrapped
                    .offset(margin.left.dp, margin.top.dp)
                    .padding(end = layout.margin.right.dp, bottom = layout.margin.bottom.dp)
            }
            // Only FixedSize gives an exact width. DefaultSize.DEFAULT and every other kind fill
            // the available width, and the height below works the same way.
            val sized = when (val width = layout.width) {
                DefaultSize.DEFAULT -> positioned.fillMaxWidth()
                is FixedSize -> positioned.width(width.value.dp)
                else -> positioned.fillMaxWidth()
            }
            when (val height = layout.height) {
                DefaultSize.DEFAULT -> sized.fillMaxHeight()
                is FixedSize -> sized.height(height.value.dp)
                else -> sized.fillMaxHeight()
            }
        }
        null -> Modifier.offset(0.dp, 0.dp)
        else -> Modifier.offset(0.dp, 0.dp)
    }

    // The cast fails for a box that is not a BaseBox. Position reports go to the state only when
    // the parent is scrollable, and they carry the current density.
    val parent = (state.box as BaseBox).parent as? BaseBox
    if (parent != null && parent.isScrollable()) {
        val density = LocalDensity.current
        modifier = modifier.onGloballyPositioned { coordinates -> state.onPositioned(coordinates, density) }
    }

    // The shadow does not clip. Clipping is decided separately below, so the shadow can extend
    // outside the shape.
    val shadowed = modifier.shadow(
        elevation = state.elevation.value.toFloat().dp,
        shape = shape,
        clip = false,
    )

    // A border whose edges are all zero or negative counts as no border.
    val border = state.border.value
        ?.takeIf { it.left > 0f || it.top > 0f || it.right > 0f || it.bottom > 0f }

    var clipModifier: Modifier = Modifier
    // With no border, alwaysClip clips every box to the shape. Otherwise the box is clipped only
    // when some corner radius is positive, so all-zero corners leave it unclipped.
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
        val isAbsolute = state.currentSelection() is AbsoluteLayout
        val opacity = state.opacity.value
        // The painter is rebuilt only when the border, the layout kind, the corners or the opacity
        // change.
        val borderPainter = remember(border, isAbsolute, roundedCorners, opacity) {
            RoundedCornersPainter(border, isAbsolute, roundedCorners, opacity)
        }
        val drawn = Modifier.drawWithContent(borderPainter)
        // In non-absolute layouts the border widths inset everything after this point.
        // absolutePadding keeps left and right as given, even in right-to-left layouts. Absolute
        // boxes get no inset.
        clipModifier = if (!isAbsolute) {
            drawn.absolutePadding(border.left.dp, border.top.dp, border.right.dp, border.bottom.dp)
        } else {
            drawn
        }
    }

    // The background comes after the clip, so a rounded clip also rounds the background. In the
    // border path there is no clip, so the background stays rectangular.
    var result = shadowed
        .then(clipModifier)
        .alpha(state.opacity.value.toFloat())
        .background(state.backgroundColor.value.toComposeColor(), RectangleShape)

    if (state.isClickable.value) {
        // The ripple stays within the box bounds. The interaction source is remembered so it
        // survives recomposition.
        val indication = ripple(bounded = true, color = state.highlightColor.toComposeColor())
        val interactionSource = remember { MutableInteractionSource() }
        // The click label comes from the accessibility settings and is null when there are none.
        result = result.clickable(
            interactionSource = interactionSource,
            indication = indication,
            onClickLabel = state.accessibility.value?.label,
            onClick = { state.onClick() },
        )
    }

    // When useAbsolute is false, both the layout overlay and the layout's inner padding are
    // skipped.
    if (useAbsolute) {
        val layout = state.currentSelection()
        if (layout != null) {
            if (state.showLayoutBounds.value) {
                val drawLayout: DrawScope.() -> Unit = remember(layout) { { drawLayoutOverlay(layout) } }
                result = result.drawBehind(drawLayout)
            }
            // This padding comes after the background and the click handler, so it insets only the
            // content. The background and the touch area keep the full size.
            result = result.padding(layout.padding.toPaddingValues())
        }
    }

    // The bounds overlay is drawn whatever the value of useAbsolute. Its lambda is remembered
    // without keys because it reads no layout values.
    if (state.showLayoutBounds.value) {
        val drawBounds: DrawScope.() -> Unit = remember { { drawBoundsOverlay() } }
        result = result.drawBehind(drawBounds)
    }
    return result
}

/**
 * Left and right map to start and end, so they swap in right-to-left layouts, unlike the
 * absolutePadding used for borders.
 */
internal fun JGOEdges.toPaddingValues() =
    PaddingValues(start = left.dp, top = top.dp, end = right.dp, bottom = bottom.dp)
