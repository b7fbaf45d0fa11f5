/*
 * Jumps a LazyListState to position, converting offset from dp to pixels clamped at zero, so -3f
 * becomes 0; other scroll states are left alone.
 */
package com.calreren.sdk.ui.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.dp
import kotlin.math.max

private suspend fun JGOReplicatorViewState.setScrollJob(
  position: Int,
  offset: Float,
) {
  (scrollState.value as? LazyListState)?.let {
    it.scrollToItem(position, max(0, with(density) { offset.dp.roundToPx() }))
  }
}
