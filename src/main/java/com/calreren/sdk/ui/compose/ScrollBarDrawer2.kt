package com.calreren.sdk.ui.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * Computes the scroll bar thumb of a scrollable container: [axis] 0 measures along the height, any other value
 * along the width.
 */
internal class ScrollBarDrawer2(val scrollState: ScrollState, val axis: Int) :
    Function1<ContentDrawScope, Pair<Float, Float>?> {

    override operator fun invoke(
        it: ContentDrawScope,
    ): Pair<Float, Float>? {
        return when (axis) {
            // Axis 0 uses the height. The result goes on unchanged; EdgeFadeDrawer reads it as
            // thumb offset and length.
            0 -> calculateThumb(scrollState, it.size.height)

            else -> calculateThumb(scrollState, it.size.width)
        }
    }
}
