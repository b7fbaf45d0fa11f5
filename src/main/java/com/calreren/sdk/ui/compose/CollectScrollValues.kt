/*
 * Copies the scroll position into a ReplicatorViewState on each change, both as dp and as a
 * percent string.
 */
package com.calreren.sdk.ui.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density

internal suspend fun collectScrollValues(
    state: ScrollState,
    target: ReplicatorViewState,
    density: Density,
) = snapshotFlow {
    State(
        pixelValue = state.value,
        percentValue =  if (state.maxValue > 0F) state.value.toFloat() / state.maxValue else 0F,
    )
}.collect { scrollState ->
    target.update {
        copy(
            scrollProgressPixels = with(density) { scrollState.pixelValue.toDp().value },
            scrollProgressPercent = "${scrollState.percentValue * 100}%",
        )
    }
}
