package com.calreren.sdk.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.OnPressAction
import com.calreren.sdk.ui.AbsoluteLayout
import com.calreren.sdk.ui.DefaultSize
import com.calreren.sdk.ui.FixedSize
import com.calreren.sdk.ui.JGOEdges
import com.calreren.sdk.ui.RelativeLayout2

/*
 * The modifier every box's composable lays its frame out with, read from the box's view state as
 * BoxAttributeBinder fills it: the layout in selectedItem, the rounded corners in padding, the
 * background in theme, the pressed colour in overlay, the opacity in scale, the elevation in
 * alpha, the pressable flag in pending and the click label in error.
 */

/**
 * The modifier of the box that state shows: its position and size from its layout, its shadow,
 * its rounded corners (which clip it), its opacity and background, the press handling of a
 * pressable box and, when useAbsolute is set, the padding of its layout around its content.
 */
@Composable
internal fun jgoBoxModifier(state: ComposeStateHolder, useAbsolute: Boolean = true): Modifier {
    // Start and end corners follow the layout direction, so they swap in right-to-left layouts.
    val corners = state.padding.value
    val shape = RoundedCornerShape(
        topStart = corners.topLeft.dp,
        topEnd = corners.topRight.dp,
        bottomEnd = corners.bottomRight.dp,
        bottomStart = corners.bottomLeft.dp,
    )
    val layout = state.selectedItem.value
    val positioned = when (layout) {
        is AbsoluteLayout -> {
            val wrapped = Modifier.wrapContentSize(Alignment.TopStart, unbounded = true)
            // Compose padding rejects negative values, so a negative x or y moves the box instead.
            val placed = if (layout.x >= 0f && layout.y >= 0f) {
                wrapped.padding(start = layout.x.dp, top = layout.y.dp)
            } else {
                wrapped.offset(layout.x.dp, layout.y.dp)
            }
            placed.size(layout.width.dp, layout.height.dp)
        }
        is RelativeLayout2 -> {
            val wrapped = Modifier.wrapContentSize(Alignment.TopStart, unbounded = true)
            val margin = layout.margin
            val placed = if (margin.left >= 0f && margin.top >= 0f) {
                wrapped.padding(margin.left.dp, margin.top.dp, margin.right.coerceAtLeast(0f).dp, margin.bottom.coerceAtLeast(0f).dp)
            } else {
                // Negative margins move the box instead of padding it.
                wrapped.offset(margin.left.dp, margin.top.dp)
                    .padding(end = margin.right.coerceAtLeast(0f).dp, bottom = margin.bottom.coerceAtLeast(0f).dp)
            }
            // The default size fills the space the parent offers on that axis.
            val sized = when (val width = layout.width) {
                is FixedSize -> placed.width(width.value.dp)
                else -> placed.fillMaxWidth()
            }
            when (val height = layout.height) {
                is FixedSize -> sized.height(height.value.dp)
                else -> sized.fillMaxHeight()
            }
        }
        // A box without a layout gets no position or size of its own.
        else -> Modifier
    }

    var result = positioned
        .shadow(elevation = state.alpha.value.dp, shape = shape, clip = false)
        .clip(shape)
        .alpha(state.opacity.toFloat())
        .background(state.theme.value?.toComposeColor() ?: Color.Transparent, RectangleShape)

    if (state.pending.value) {
        val box = state.viewModel as? BaseBox
        val indication = ripple(bounded = true, color = state.overlay.value.toComposeColor())
        // The interaction source must survive recomposition, or an ongoing ripple would be lost.
        val interactionSource = remember { MutableInteractionSource() }
        result = result.clickable(
            interactionSource = interactionSource,
            indication = indication,
            onClickLabel = state.error.value,
            onClick = { box?.press() },
        )
    }

    // The layout's padding comes after the background and the press handling, so both cover it.
    if (useAbsolute && layout != null) {
        result = result.padding(layout.insets.toPaddingValues())
    }
    return result
}

/** The box's opacity, 0 (clear) to 1 (opaque). */
private val ComposeStateHolder.opacity: Double get() = scale.value.coerceIn(0.0, 1.0)

/** The edges as padding; negative edges pad nothing. */
private fun JGOEdges.toPaddingValues() = PaddingValues(
    start = left.coerceAtLeast(0f).dp,
    top = top.coerceAtLeast(0f).dp,
    end = right.coerceAtLeast(0f).dp,
    bottom = bottom.coerceAtLeast(0f).dp,
)

/**
 * Runs the box's press action, as a tap on it does: nothing when it has none or is locked. Without
 * a confirmation the action and then its follow-up action are queued at once; with one, the
 * confirmation is asked first and the action runs when it is accepted.
 */
internal fun BaseBox.press() {
    if (!hasPressAction() || locked) return
    val action = pressActionData ?: return
    val queue = context.scene.context.fileSystem
    val confirmation = pressEffect()
    if (confirmation == null) {
        queue.enqueue(action)
        followUpActionData?.let { queue.enqueue(it) }
    } else {
        queue.enqueueAction(OnPressAction(confirmation, action, this))
    }
}
