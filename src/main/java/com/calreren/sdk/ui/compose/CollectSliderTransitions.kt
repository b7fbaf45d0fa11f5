/*
 * Drives a ScrollState from slider state. The smallest leftOfSlider or topOfSlider value is read
 * as dp, converted to whole pixels with the density, and scrolled to whenever it changes.
 */
package com.calreren.sdk.ui.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

internal suspend fun collectSliderTransitions(
    target: ReplicatorViewState,
    state: ScrollState,
    density: Density,
) {
    snapshotFlow {
        // Other target types emit 0F, which scrolls to the start.
        when (target) {
            is HorizontalSliderReplicatorViewState -> target.leftOfSlider.min().value
            is VerticalSliderReplicatorViewState -> target.topOfSlider.min().value
            else -> 0F
        }
    }.collect { size ->
        state.scrollTo(with(density) { size.dp.toPx() }.toInt())
    }
}
