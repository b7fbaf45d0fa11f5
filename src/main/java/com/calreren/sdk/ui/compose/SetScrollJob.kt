package com.calreren.sdk.ui.compose

import androidx.compose.foundation.lazy.LazyListState
import kotlin.math.max

private suspend fun JGOReplicatorViewState.setScrollJob(
  position: Int,
  offset: Float,
) {
  (scrollState.value as? LazyListState)?.let {
    // A negative converted offset is clamped, so -3 becomes 0.
    it.i(position, max(0, density.X(offset)))
  }
}
