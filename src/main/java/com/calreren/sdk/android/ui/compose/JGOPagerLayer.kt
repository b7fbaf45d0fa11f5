/*
 * Copies the pager's current page into the view model as a decimal string each time the page
 * changes.
 */
package com.calreren.sdk.android.ui.compose

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import com.calreren.sdk.ui.UiElementN

internal suspend fun syncPagerState(pagerState: PagerState, viewModel: UiElementN) {
    // The collection never completes on its own, so it runs until the caller's coroutine is
    // cancelled.
    snapshotFlow { pagerState.currentPage }
        .collect {
            viewModel.setFlagValue(
                UiFlag.Pager.CurrentPage,
                it.toString()
            )
        }
}
