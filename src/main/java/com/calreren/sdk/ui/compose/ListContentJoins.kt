package com.calreren.sdk.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.modules.ExpressionContext
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.JGOContentSize

/*
 * What the scrolling content of a box (ListContentComposable) reads: the size its content takes
 * and the boxes it holds.
 */

/** modifier sized to width by height, both in dp. */
internal fun sizedInDp(modifier: Modifier, width: Float, height: Float): Modifier = modifier.size(width.dp, height.dp)

/** The width the scrolling box's content takes, in dp: see [BaseBox.measureWidth]. */
internal val ReplicatorViewStateBase.contentWidth: State<Float>
    get() = derivedStateOf { (viewModel as BaseBox).measureWidth(JGOContentSize.FIT, ExpressionContext.contextKey) }

/** The height the scrolling box's content takes, in dp: see [BaseBox.measureHeight]. */
internal val ReplicatorViewStateBase.contentHeight: State<Float>
    get() = derivedStateOf { (viewModel as BaseBox).measureHeight(JGOContentSize.FIT, ExpressionContext.contextKey) }

/** The boxes the box holds, in order: its children. */
internal val BaseBox.items: List<BaseBox> get() = childBoxes()
