// Stand-in for zoomimage's compose ZoomableState (io.github.panpf.zoomimage; its Android artifacts are not
// served here). Pinch, pan, fling and double-tap zoom are net.engawapg.lib:zoomable's: this state keeps one of
// its ZoomState objects, which CoilZoomAsyncImage hands to Modifier.zoomable, and reads the user's transform from it;
// the base transform is the content scale and alignment that CoilZoomAsyncImage lays the image out with.
package com.github.panpf.zoomimage.compose.zoom

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.ScaleFactor
import androidx.compose.ui.layout.times
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.toOffset
import androidx.compose.ui.unit.toSize
import com.github.panpf.zoomimage.util.Logger
import kotlin.math.roundToInt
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

    /** The size of what is drawn, in pixels; zero while nothing is. */
    private var contentSize: Size by mutableStateOf(Size.Zero)

    /** How what is drawn is scaled and placed in the container. */
    internal var contentScale: ContentScale by mutableStateOf(ContentScale.Fit)
    internal var alignment: Alignment by mutableStateOf(Alignment.Center)

    /** Tells the gestures the size of what is drawn, so that panning stops at its edges. */
    internal fun setContentSize(size: Size) {
        contentSize = if (size.isUsable()) size else Size.Zero
        gestures.setContentSize(contentSize)
    }

    /**
     * What is drawn laid out in the container, before any gesture: scaled by the content scale and placed by the
     * alignment; no scale before both sizes are known.
     */
    val baseTransform: Transform
        get() {
            val container = containerSize.toSize()
            if (!contentSize.isUsable() || !container.isUsable()) return Transform(ScaleFactor(1f, 1f), Offset.Zero)
            val scale = contentScale.computeScaleFactor(contentSize, container)
            val scaled = contentSize * scale
            val offset = alignment.align(IntSize(scaled.width.roundToInt(), scaled.height.roundToInt()), containerSize, layoutDirection)
            return Transform(scale = scale, offset = offset.toOffset())
        }

    /**
     * The user's zoom over the laid-out image (the base transform's), as a transform about the container's top left
     * corner. The gesture layer scales about the container's centre c and then moves by (offsetX, offsetY), so a
     * point p lands at s * p + c * (1 - s) + offset.
     */
    val userTransform: Transform
        get() {
            val s = gestures.scale
            val center = containerSize.toSize() / 2f
            val offset = Offset(
                gestures.offsetX + center.width * (1f - s),
                gestures.offsetY + center.height * (1f - s),
            )
            return Transform(scale = ScaleFactor(s, s), offset = offset)
        }

    override fun toString(): String = "ZoomableState(baseTransform=$baseTransform, userTransform=$userTransform, containerSize=$containerSize)"
}

private fun Size.isUsable(): Boolean =
    this != Size.Unspecified && width.isFinite() && height.isFinite() && width > 0f && height > 0f
