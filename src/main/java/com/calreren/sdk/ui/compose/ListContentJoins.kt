package com.calreren.sdk.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.modules.ExpressionContext
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.JGOContentSize
import com.calreren.sdk.box.params.NodeAttributeProperty
import kotlin.math.max

/*
 * What the scrolling content of a box (ListContentComposable) reads: the size its content takes
 * and the boxes it holds.
 */

/** modifier sized to width by height, both in dp. */
internal fun sizedInDp(modifier: Modifier, width: Float, height: Float): Modifier = modifier.size(width.dp, height.dp)

/**
 * The width the scrolling box's content takes, in dp: the width that fits it ([BaseBox.measureWidth], at most the
 * width around the box), or to the right edge of its farthest child where its children reach past that, as they do
 * along an axis the box scrolls in (they don't shrink there).
 */
internal val ReplicatorViewStateBase.contentWidth: State<Float>
    get() = derivedStateOf {
        val box = viewModel as BaseBox
        val context = ExpressionContext.contextKey
        fun dp(value: NodeAttributeProperty) = (value.value(context) as Number?)?.toFloat() ?: 0f
        val farthest = box.childBoxes().filter { it.isVisible(context) }
            .maxOfOrNull { dp(it.bounds.boundsLeft) + dp(it.bounds.boundsWidth) } ?: 0f
        max(box.measureWidth(JGOContentSize.FIT, context), farthest + dp(box.padding.right))
    }

/** The height the scrolling box's content takes, in dp: see [BaseBox.measureHeight]. */
internal val ReplicatorViewStateBase.contentHeight: State<Float>
    get() = derivedStateOf { (viewModel as BaseBox).measureHeight(JGOContentSize.FIT, ExpressionContext.contextKey) }

/** The boxes the box holds that draw a view, in order: its children but its action boxes, which draw none. */
internal val BaseBox.items: List<com.calreren.sdk.ui.BoxItem> get() = childBoxes().mapNotNull { it.toBoxItem() }
