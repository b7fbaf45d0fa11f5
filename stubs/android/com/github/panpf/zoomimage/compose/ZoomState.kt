// Stand-in for zoomimage's compose ZoomState (io.github.panpf.zoomimage; its Android artifacts are not served
// here): the zoom and subsampling states of one zoomable image.
package com.github.panpf.zoomimage.compose

import androidx.compose.runtime.Stable
import com.github.panpf.zoomimage.compose.subsampling.SubsamplingState
import com.github.panpf.zoomimage.compose.zoom.ZoomableState
import com.github.panpf.zoomimage.util.Logger

@Stable
open class ZoomState(logger: Logger, val zoomable: ZoomableState, val subsampling: SubsamplingState) {
    internal val logger: Logger = logger
}
