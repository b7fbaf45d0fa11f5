/*
 * Mirrors a ScrollState into a target view state. A snapshot flow re-reads the scroll position,
 * emits only when the value changes, and the collector writes each value into the target's
 * _scrollPosition.
 */
package com.calreren.sdk.ui.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density

internal suspend fun collectScrollTransitions(
    target: Any,
    state: ScrollState,
    density: Density,
) {
    snapshotFlow {
        // Mirror targets get a whole percentage, e.g. value 150 of maxValue 600 gives 25. Track
        // targets get raw pixels, and other targets give 0.
        val value: Int = when (target) {
            is MirrorScrollProgressReplicatorViewState -> (state.value.toFloat() / state.maxValue.toFloat() * 100).toInt()
            is TrackScrollPositionReplicatorViewState -> state.value
            else -> 0
        }
        value.toUInt()
    }.collect { progress ->
        with(
            when (target) {
                is MirrorScrollProgressReplicatorViewState -> target
                is TrackScrollPositionReplicatorViewState -> target
                else -> return@collect
            }
        ) {
            _scrollPosition.updateIfChanged(progress)
        }
    }
}
