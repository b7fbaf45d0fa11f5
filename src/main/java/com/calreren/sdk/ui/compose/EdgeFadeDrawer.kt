/*
 * Draws a scroll bar thumb over a composable's content. A thumb function such as
 * LazyScrollBarDrawer or ScrollBarDrawer2 gives the thumb's offset and length along the scrolled
 * axis, and a bar ScrollBarThickness wide is painted there at the current alpha.
 */
package com.calreren.sdk.ui.compose

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal class EdgeFadeDrawer(
    private val content: Function1<ContentDrawScope, Pair<Float, Float>?>,
    private val vertical: Boolean,
    private val color: Color,
    private val alpha: State<Float>,
) : Function1<ContentDrawScope, Unit> {

    override operator fun invoke(
        it: ContentDrawScope,
    ) {
        with(it) {
            // Content is drawn first so the bar lies on top of it.
            drawContent()

            // A fully transparent bar skips the thumb computation, and a null thumb draws nothing.
            if (alpha.value > 0.0F) {
                // Offset and length of the thumb along the scrolled axis.
                val values = content(this) ?: return
                val (offset, value) = values

                if (value >= 1.0f) {
                    // Thumbs under one pixel long are skipped. A vertical bar hugs the right edge:
                    // for a width of 300 px and a 4 px thickness it starts at x = 296, while a
                    // horizontal bar hugs the bottom edge.
                    if (vertical) {
                        drawRect(
                            color = color,
                            topLeft = Offset(size.width - ScrollBarThickness.toPx(), offset),
                            size = Size(ScrollBarThickness.toPx(), value),
                            alpha = alpha.value,
                        )
                    } else {
                        drawRect(
                            color = color,
                            topLeft = Offset(offset, size.height - ScrollBarThickness.toPx()),
                            size = Size(value, ScrollBarThickness.toPx()),
                            alpha = alpha.value,
                        )
                    }
                }
            }
        }
    }
}
