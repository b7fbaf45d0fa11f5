@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calreren.sdk.android.ui.compose

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize

/**
 * The [Constraints] and [IntSize] values of [PageFit]'s size functions, which Java sees boxed.
 */
internal object PageFitSizes {
    /** The largest width [constraints] allow. */
    @JvmStatic
    fun maxWidth(constraints: Any): Int = (constraints as Constraints).maxWidth

    /** The largest height [constraints] allow. */
    @JvmStatic
    fun maxHeight(constraints: Any): Int = (constraints as Constraints).maxHeight

    /** The width and height of [size] packed in one long. */
    @JvmStatic
    fun packedValue(size: Any?): Long = (size as IntSize).packedValue

    /** The size of [width] by [height] pixels. */
    @JvmStatic
    fun intSize(width: Int, height: Int): Any = IntSize(width, height)

    /** The size whose width and height [packedValue] packs. */
    @JvmStatic
    fun intSize(packedValue: Long): Any = IntSize(packedValue)
}
