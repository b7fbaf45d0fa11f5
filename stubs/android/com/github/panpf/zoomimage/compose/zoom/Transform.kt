// Stand-in for zoomimage's compose Transform (io.github.panpf.zoomimage; its Android artifacts are not served
// here): the scale, offset and rotation that a zoomable image is drawn with. A point p of the content is drawn
// at scaleOrigin + scale * (p - scaleOrigin) + offset (origins as fractions of the container).
package com.github.panpf.zoomimage.compose.zoom

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.layout.ScaleFactor

data class Transform(
    val scale: ScaleFactor,
    val offset: Offset,
    val rotation: Float = 0f,
    val scaleOrigin: TransformOrigin = TopLeft,
    val rotationOrigin: TransformOrigin = TopLeft,
) {
    val scaleX: Float get() = scale.scaleX
    val scaleY: Float get() = scale.scaleY
    val offsetX: Float get() = offset.x
    val offsetY: Float get() = offset.y
    val scaleOriginX: Float get() = scaleOrigin.pivotFractionX
    val scaleOriginY: Float get() = scaleOrigin.pivotFractionY
    val rotationOriginX: Float get() = rotationOrigin.pivotFractionX
    val rotationOriginY: Float get() = rotationOrigin.pivotFractionY
}

private val TopLeft = TransformOrigin(0f, 0f)
