/*
 * Reports each new pair of first visible index and scroll offset to onScroll, suspending until
 * cancelled, and returns at once when scrollState is not a LazyListState.
 */
package com.calreren.sdk.ui.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow

private suspend fun JGOReplicatorViewState.monitorScrollJob() {
  (scrollState.value as? LazyListState)
    ?.let { state ->
      snapshotFlow { state.firstVisibleItemIndex to state.firstVisibleItemScrollOffset }
        .collect { (index, offset) -> onScroll(index, offset) }
    }
}
