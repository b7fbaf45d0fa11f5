package com.calreren.sdk.android.ui.compose

import kotlinx.coroutines.CoroutineScope
import com.github.panpf.zoomimage.CoilZoomState

/** The zoomable image layer's first effect: it gives the subsampling state of [zoomState] its decoders. */
internal fun initZoomableImageLayer(zoomState: CoilZoomState): suspend CoroutineScope.() -> Unit = {
        zoomState.subsampling.regionDecoders = listOf(SvgDecoderFactory)
}
