package com.calreren.sdk.android.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.ui.PagerViewModel
import com.calreren.sdk.ui.compose.renderViewModel

/**
 * The content of one page of a pager view model, for the pager's BoxWithConstraints: the page's
 * box drawn from the top left. viewModel must be the pager's box, whose children are its pages,
 * and pageIndex must index them, or the cast or lookup throws. pagerState is the pager the page
 * sits in.
 */
internal fun pagerPageContent(
    @Suppress("UNUSED_PARAMETER") pagerState: PagerState,
    pageIndex: Int,
    viewModel: PagerViewModel,
): @Composable BoxWithConstraintsScope.() -> Unit = {
    Box {
        renderViewModel((viewModel as BaseBox).childBoxes()[pageIndex], currentComposer, 0)
    }
}
