package com.calreren.sdk.ui.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.OnPressAction
import com.calreren.sdk.ui.JGOEdges
import com.calreren.sdk.ui.PaddingSpec

/*
 * What the box modifier (jgoBoxModifier, HtmlComposeKt.kt) calls beside the view state: the
 * layout's padding, the press of a box and the layout-bounds overlays.
 */

/** The padding the layout keeps inside the box: its insets. */
internal val PaddingSpec.padding: JGOEdges get() = insets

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

/** Outlines the box's padding: the area inside the layout's insets, in blue. */
internal fun DrawScope.drawLayoutOverlay(layout: PaddingSpec) {
    val insets = layout.insets
    val topLeft = Offset(insets.left.dp.toPx(), insets.top.dp.toPx())
    val inner = Size(
        size.width - topLeft.x - insets.right.dp.toPx(),
        size.height - topLeft.y - insets.bottom.dp.toPx(),
    )
    drawRect(Color.Blue, topLeft, inner, style = Stroke(1.dp.toPx()))
}

/** Outlines the box's bounds in red. */
internal fun DrawScope.drawBoundsOverlay() {
    drawRect(Color.Red, style = Stroke(1.dp.toPx()))
}
