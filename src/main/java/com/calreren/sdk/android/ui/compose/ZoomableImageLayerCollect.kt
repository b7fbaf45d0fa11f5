package com.calreren.sdk.android.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import com.github.drarilio.zoomimage.d_2
import com.calreren.sdk.ui.JGOZoomableImageViewModel

@Composable
internal fun ZoomableImageLayerCollect(zoomState: d_2, viewModel: JGOZoomableImageViewModel) {
    LaunchedEffect(zoomState) {
        // Sends the current zoomState.b and each later change to the view model, restarting for a
        // new zoomState.
        snapshotFlow { zoomState.b }
            .collect {
                viewModel.setZoomState(it)
            }
    }
}
