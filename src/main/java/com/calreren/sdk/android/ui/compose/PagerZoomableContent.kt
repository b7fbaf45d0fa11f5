/*
 * Builds the content of one zoomable pager page. The returned lambda runs inside a
 * BoxWithConstraints and remembers a graphics-layer block made by q_2 from the pager state, the
 * page index and that constraints scope. It then draws the page's item from the box's page items
 * under that block, aligned top-start. pageIndex must be a valid index into pageItems().
 */
package com.calreren.sdk.android.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import com.github.drarilio.zoomimage.subsampling.internal.q_2
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.ui.JGOUIBox
import com.calreren.sdk.ui.compose.RenderViewModel

internal fun PagerZoomableContent(
    pagerState: PagerState,
    pageIndex: Int,
    viewModel: JGOUIBox,
): @Composable BoxWithConstraintsScope.() -> Unit = {

    // layer transform of this page, rebuilt when the pager, page or constraints change
    val transform = remember(pagerState, pageIndex, this) {
        q_2(pagerState, pageIndex, this)
    }
    Box(

        modifier = Modifier.graphicsLayer(transform),
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = false,
    ) {
        (viewModel as BaseBox).pageItems()[pageIndex].RenderViewModel()
    }
}
