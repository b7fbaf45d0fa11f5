// Stand-in for zoomimage's CoilZoomState (io.github.panpf.zoomimage; its Android artifacts are not served
// here): a ZoomState with the generators that turn an image loaded by Coil into a subsampling image.
package com.github.panpf.zoomimage

import androidx.compose.runtime.Stable
import com.github.panpf.zoomimage.compose.ZoomState
import com.github.panpf.zoomimage.compose.coil.CoilComposeSubsamplingImageGenerator
import com.github.panpf.zoomimage.compose.subsampling.SubsamplingState
import com.github.panpf.zoomimage.compose.zoom.ZoomableState
import com.github.panpf.zoomimage.util.Logger
import kotlinx.collections.immutable.ImmutableList

@Stable
class CoilZoomState(
    logger: Logger,
    zoomable: ZoomableState,
    subsampling: SubsamplingState,
    subsamplingImageGenerators: ImmutableList<CoilComposeSubsamplingImageGenerator>?,
) : ZoomState(logger, zoomable, subsampling) {
    /** Tried in order; when none makes an image, the image's source is found from the request's data. */
    val subsamplingImageGenerators: List<CoilComposeSubsamplingImageGenerator> =
        subsamplingImageGenerators.orEmpty()
}
