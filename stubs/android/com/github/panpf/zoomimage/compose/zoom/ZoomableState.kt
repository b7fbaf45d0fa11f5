// Stand-in for zoomimage's compose ZoomableState (io.github.panpf.zoomimage; its Android artifacts are not
// served here). Pinch, pan, fling and double-tap zoom are net.engawapg.lib:zoomable's: this state keeps one of
// its ZoomState objects, which CoilZoomAsyncImage hands to Modifier.zoomable, and reads the transform from it.
package com.github.panpf.zoomimage.compose.zoom

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ScaleFactor
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.toSize
import com.github.panpf.zoomimage.util.Logger
import net.engawapg.lib.zoomable.ZoomState

@Stable
class ZoomableState(logger: Logger, layoutDirection: LayoutDirection) {
    internal val logger: Logger = logger
    internal var layoutDirection: LayoutDirection by mutableStateOf(layoutDirection)

    /** The gesture state that Modifier.zoomable drives. */
    internal val gestures = ZoomState()

    /** The size of the box the image is laid out in, in pixels. */
    internal var containerSize: IntSize by mutableStateOf(IntSize.Zero)

    private var contentOriginSizeState by mutableStateOf(IntSize.Zero)

    /**
     * The size of the image as its file gives it (the subsampling image's info), in pixels; zero until that
     * info is read.
     */
    var contentOriginSize: IntSize
        @JvmName("getContentOriginSize") get() = contentOriginSizeState
        internal set(value) {
            contentOriginSizeState = value
        }

    /** Tells the gestures the size of what is drawn, so that panning stops at its edges. */
    internal fun setContentSize(size: Size) {
        gestures.setContentSize(if (size.isUsable()) size else Size.Zero)
    }

    /**
     * The zoom over the laid-out image, as a transform about the container's top left corner. The gesture
     * layer scales about the container's centre c and then moves by (offsetX, offsetY), so a point p lands at
     * s * p + c * (1 - s) + offset.
     */
    val transform: Transform
        get() {
            val s = gestures.scale
            val center = containerSize.toSize() / 2f
            val offset = Offset(
                gestures.offsetX + center.width * (1f - s),
                gestures.offsetY + center.height * (1f - s),
            )
            return Transform(scale = ScaleFactor(s, s), offset = offset)
        }

    override fun toString(): String = "ZoomableState(transform=$transform, containerSize=$containerSize)"
}

private fun Size.isUsable(): Boolean =
    this != Size.Unspecified && width.isFinite() && height.isFinite() && width > 0f && height > 0f
