package com.calreren.sdk.android.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import com.github.panpf.zoomimage.CoilZoomState
import com.github.panpf.zoomimage.subsampling.ImageInfo
import com.calreren.sdk.ui.JGOZoomableImageViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The zoomable image layer's effect that keeps the scale at which the image fills the viewport in
 * [intrinsicScale].
 */
internal fun Density.ZoomableImageLayerLayout(
    zoomState: CoilZoomState,
    subsamplingImageInfo: State<ImageInfo?>,
    viewportSize: MutableState<IntSize>,
    intrinsicScale: MutableState<Float>,
): suspend CoroutineScope.() -> Unit = {
        snapshotFlow {
            // The viewport is null until the layer is measured.
            subsamplingImageInfo.value to (viewportSize as State<IntSize?>).value
        }
            .collect { (imageSize, viewport) ->
                if (imageSize != null && viewport != null) {
                    // Scale is viewport width over image width times density. For example, a
                    // 1080-wide viewport and a 540-wide image at density 2 give 1080 / 1080 = 1.0.
                    // A null image size or viewport leaves the scale as it was.
                    intrinsicScale.value = viewport.width / (imageSize.width * density)
                }
            }
}

/** The zoomable image layer's effect that hands the view model the scale of [intrinsicScale]. */
internal fun Density.ZoomableImageLayerScale(
    zoomState: CoilZoomState,
    viewModel: JGOZoomableImageViewModel,
    intrinsicScale: MutableState<Float>,
): suspend CoroutineScope.() -> Unit = {
    // Re-sends when zoomState.subsampling changes even if the scale has not, multiplying density back in.
        snapshotFlow {
            zoomState.subsampling to intrinsicScale.value
        }
            .collect { (_, scale) ->
                viewModel.setIntrinsicScale(scale * density)
            }
}
