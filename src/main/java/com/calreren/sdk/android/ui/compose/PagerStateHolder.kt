/*
 * Keeps a pager's state next to a coroutine scope, so callers that cannot suspend can still move
 * the pager. It also holds observable transition and scrolling flags, which start as FADE and
 * false.
 */
package com.calreren.sdk.android.ui.compose

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.mutableStateOf
import com.calreren.sdk.box.JGOPagerBox.Transition
import com.calreren.sdk.ui.BoxViewModel
import com.calreren.sdk.ui.UiMarker
import com.calreren.sdk.ui.compose.ReplicatorViewStateBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PagerStateHolder(
    viewModel: BoxViewModel,
    val scope: CoroutineScope,
    val pagerState: PagerState,
) : ReplicatorViewStateBase(viewModel), UiMarker {

    val transition = mutableStateOf(Transition.FADE)

    val scrolling = mutableStateOf(false)

    /**
     * Returns at once. The jump happens later, without animation, in a coroutine launched on
     * scope.
     */
    fun setCurrentPage(page: Int) {
        scope.launch {
            pagerState.scrollToPage(page)
        }
    }

}
