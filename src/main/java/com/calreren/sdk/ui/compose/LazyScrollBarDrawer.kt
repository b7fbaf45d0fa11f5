package com.calreren.sdk.ui.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * Computes the scroll bar thumb of a lazy list: [axis] 0 measures along the height, any other value along the width.
 */
internal class LazyScrollBarDrawer(val listState: LazyListState, val axis: Int) :
    Function1<ContentDrawScope, Pair<Float, Float>?> {

    override operator fun invoke(
        it: ContentDrawScope,
    ): Pair<Float, Float>? {
        return when (axis) {
            // Axis 0 uses the height. The result goes on unchanged; EdgeFadeDrawer reads it as
            // thumb offset and length.
            0 -> calculateLazyThumb(listState, it.size.height)

            else -> calculateLazyThumb(listState, it.size.width)
        }
    }
}
