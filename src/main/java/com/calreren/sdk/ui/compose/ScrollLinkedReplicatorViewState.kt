package com.calreren.sdk.ui.compose

import androidx.compose.runtime.mutableStateOf

/** A replicator view state that writes the offset of a scroll container into [_scrollPosition]. */
internal sealed class ScrollLinkedReplicatorViewState {
    val _scrollPosition = ScrollPositionValue()
}

/** Mirrors the scroll progress of its container, in whole percent of the scroll range. */
internal class MirrorScrollProgressReplicatorViewState : ScrollLinkedReplicatorViewState()

/** Tracks the scroll position of its container, in pixels. */
internal class TrackScrollPositionReplicatorViewState : ScrollLinkedReplicatorViewState()

/** A scroll position held as Compose state, so that readers recompose when it changes. */
internal class ScrollPositionValue {
    val state = mutableStateOf(0u)

    /** Writes [value] only when it differs from the one held, so that equal values cause no recomposition. */
    fun updateIfChanged(value: UInt) {
        if (state.value != value) {
            state.value = value
        }
    }
}
