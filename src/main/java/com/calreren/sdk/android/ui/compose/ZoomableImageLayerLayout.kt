package com.calreren.sdk.android.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import com.github.drarilio.zoomimage.d_2
import com.calreren.sdk.ui.JGOZoomableImageViewModel

@Composable
internal fun Density.ZoomableImageLayerLayout(
    zoomState: d_2,
    viewModel: JGOZoomableImageViewModel,
    subsamplingImageInfo: State<IntSize?>,
    viewportSize: MutableState<IntSize>,
    intrinsicScale: MutableState<Float>,
) {

    LaunchedEffect(Unit) {
        snapshotFlow {
            subsamplingImageInfo.value to viewportSize.value
        }
            .collect { (imageSize, viewport) ->
                if (imageSize != null) {
                    // Scale is viewport width over image width times density. For example, a
                    // 1080-wide viewport and a 540-wide image at density 2 give 1080 / 1080 = 1.0.
                    // A null image size leaves the scale as it was.
                    intrinsicScale.value = viewport.width / (imageSize.width * density)
                }
            }
    }

    // Re-sends when zoomState.b changes even if the scale has not, multiplying density back in.
    LaunchedEffect(Unit) {
        snapshotFlow {
            zoomState.b to intrinsicScale.value
        }
            .collect { (_, scale) ->
                viewModel.setIntrinsicScale(scale * density)
            }
    }
}
