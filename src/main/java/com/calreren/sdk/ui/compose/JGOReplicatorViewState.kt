package com.calreren.sdk.ui.compose

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density
import com.calreren.sdk.box.JGOReplicatorBox.ReplicationLayout
import com.calreren.sdk.box.JGOScrollSnap
import com.calreren.sdk.box.ReplicationSpans
import com.calreren.sdk.ui.BoxItem
import com.calreren.sdk.ui.ReplicatorViewModel
import com.calreren.sdk.ui.UiTargetAlias
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class JGOReplicatorViewState(
    viewModel: ReplicatorViewModel,
    val density: Density,
    val scope: CoroutineScope
) : ReplicatorViewStateBase(viewModel), UiTargetAlias {
    /**
     * Defaults until the model sets them: vertical layout, no snapping, fraction 0, no items, span
     * 1, no span overrides.
     */
    val layout = mutableStateOf(ReplicationLayout.VERTICAL)
    val scrollSnap = mutableStateOf(JGOScrollSnap.NONE)
    val fraction = mutableStateOf(0f)
    val items = mutableStateOf<List<Lazy<BoxItem>>>(emptyList())
    val span = mutableStateOf(1)
    val crossSpan = mutableStateOf(1)
    val spanOverrides = mutableStateOf<ReplicationSpans?>(null)

    /**
     * The space between the items of a lazy layout, in dp, and whether it lists them from the end.
     * No attribute sets them: the items touch and run from the start.
     */
    val itemSpacing = mutableStateOf(0f)
    val reversed = mutableStateOf(false)

    /**
     * The size of the box the items of a layout that places them itself are drawn in, in dp; NaN
     * (no size of its own) unless set, so the box takes the size its layout gives it.
     */
    val width = mutableStateOf(Float.NaN)
    val height = mutableStateOf(Float.NaN)

    // A grid state for a grid of more than one row or column, else a list state (ComposeDispatchFunction kind 8).
    val scrollState = derivedStateOf<ScrollableState> {
        com.calreren.sdk.android.ui.compose.ComposeDispatchFunction(this, 8)() as ScrollableState
    }

    @Composable
    fun monitorScroll() {
        // Keyed on the scroll state, so collection restarts if a different state object is
        // produced.
        LaunchedEffect(scrollState.value) {
            val state = scrollState.value
            // Sets fraction to 1 only on reaching the end. Moving away from the end leaves it at
            // 1.
            snapshotFlow { !state.canScrollForward }.collect { atEnd ->
                if (atEnd) {
                    fraction.value = 1f
                }
            }
        }
    }

    /**
     * Returns at once. The offset is in pixels and the duration in milliseconds. A later call
     * interrupts an animation still running.
     */
    fun setScroll(offset: Float, duration: Int) {
        scope.launch {
            scrollState.value.animateScrollBy(offset, tween(duration))
        }
    }

    /**
     * Returns at once. Scrolls a list so that item [index] is first, [offset] pixels into it; other
     * scroll states are left as they are.
     */
    fun setScroll(index: Int, offset: Float) {
        scope.launch {
            (scrollState.value as? LazyListState)?.scrollToItem(index, offset.toInt())
        }
    }
}
