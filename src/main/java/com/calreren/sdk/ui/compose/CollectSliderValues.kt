/*
 * Scrolls a ScrollState to match the smallest pixelSizeOfSlider value, treated as dp. For example,
 * 40 at density 2 scrolls to 80 pixels, and this repeats on each change.
 */
package com.calreren.sdk.ui.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

internal suspend fun collectSliderValues(
    state: ScrollState,
    density: Density,
    target: ReplicatorViewState,
) {
    snapshotFlow {
        // Both slider kinds read the same property, and other targets emit 0F.
        when (target) {
            is HorizontalSliderReplicatorViewState -> target.pixelSizeOfSlider.min().value
            is VerticalSliderReplicatorViewState -> target.pixelSizeOfSlider.min().value
            else -> 0F
        }
    }.collect { size ->
        state.scrollTo(with(density) { size.dp.toPx() }.toInt())
    }
}
