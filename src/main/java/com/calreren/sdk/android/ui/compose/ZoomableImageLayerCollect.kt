package com.calreren.sdk.android.ui.compose

import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.snapshotFlow
import com.github.panpf.zoomimage.CoilZoomState
import com.calreren.sdk.ui.JGOZoomableImageViewModel

/** The zoomable image layer's effect that hands the view model each subsampling state of [zoomState]. */
internal fun ZoomableImageLayerCollect(zoomState: CoilZoomState, viewModel: JGOZoomableImageViewModel): suspend CoroutineScope.() -> Unit = {
        // Sends the current zoomState.subsampling and each later change to the view model, restarting for a
        // new zoomState.
        snapshotFlow { zoomState.subsampling }
            .collect {
                viewModel.setZoomState(it)
            }
}
