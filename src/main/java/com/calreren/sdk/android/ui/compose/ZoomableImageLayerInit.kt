package com.calreren.sdk.android.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.github.drarilio.zoomimage.d_2

@Composable
internal fun initZoomableImageLayer(zoomState: d_2) {
    // Keyed on zoomState, so each new state gets the decoder list set again.
    LaunchedEffect(zoomState) {
        zoomState.b.s.value = listOf(ZoomImageDecoder)
    }
}
