/*
 * Renders one of two composable layouts, chosen by kind: 0 draws a HorizontalPager, and any other
 * value draws a replicator box. The four constructor values are cast according to kind. For 0,
 * subject is the PagerState, holder the PagerStateHolder and viewModelRef the BoxViewModel.
 * Otherwise, subject is the ReplicatorBoxModel, holder the ReplicationLayout and viewModelRef the
 * ReplicatorViewState. A value of the wrong type throws ClassCastException on the first
 * invocation, not at construction. For replicators, the layout together with the runtime type of
 * the current scroll state selects a lazy column, grid or row, or a fixed-size Box.
 */
package com.calreren.sdk.android.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calreren.sdk.box.JGOReplicatorBox.ReplicationLayout
import com.calreren.sdk.box.ReplicatorBoxModel
import com.calreren.sdk.ui.BoxViewModel
import com.calreren.sdk.ui.compose.LazyItemsBuilder
import com.calreren.sdk.ui.compose.ReplicatorViewState
import com.calreren.sdk.ui.compose.containerModifier
import com.calreren.sdk.ui.compose.getSnapOverrideIfSpecified
import com.calreren.sdk.ui.compose.horizontalPagerContainerModifier
import com.calreren.sdk.ui.compose.profillableGestures
import com.calreren.sdk.ui.compose.render
import com.calreren.sdk.ui.compose.resolveReversed
import com.calreren.sdk.ui.compose.toPaddingValues
import com.calreren.sdk.ui.compose.verticalPagerContainerModifier

class ComposeContentLambda(
    val subject: Any,
    val kind: Int,
    val holder: Any,
    val viewModelRef: Any,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        when (kind) {
            0 -> {
                val pagerHolder = holder as PagerStateHolder
                // The gestures modifier is built from the holder and becomes the pager's only
                // modifier, so no size modifier is applied here.
                val gesturesModifier = profillableGestures(pagerHolder, false)

                val selectedItem = pagerHolder.selectedItem
                // The selected item's insets become content padding. When there is no selected
                // item, or it has no insets, the padding is zero on every side.
                val paddingValues = selectedItem?.insets?.toPaddingValues() ?: PaddingValues()

                val pagerState = subject as PagerState
                val viewModel = viewModelRef as BoxViewModel

                // Each page delegates to PagerPage with the same state and view model, so only
                // pages the pager composes build their content.
                HorizontalPager(
                    state = pagerState,
                    modifier = gesturesModifier,
                    contentPadding = paddingValues,
                ) { page ->
                    PagerPage(pagerState, viewModel, page)
                }
            }

            else -> {
                val box = subject as ReplicatorBoxModel
                // A bare Modifier, used only in the fallback branch, where it receives the view
                // state's width and height as a size.
                val modifier = Modifier
                val viewState = viewModelRef as ReplicatorViewState
                val layout = holder as ReplicationLayout

                val scrollSnap = viewState.scrollSnap
                val itemSpacing = viewState.itemSpacing
                val scrollState = viewState.scrollState

                // The column or grid path needs both content and a VERTICAL or COLUMN layout. A
                // box without content always falls through to the fixed-size Box branch, whatever
                // its layout.
                if (box.hasContent && (layout == ReplicationLayout.VERTICAL || layout == ReplicationLayout.COLUMN)) {
                    // The runtime type of the current scroll state, not the layout, decides
                    // between list and grid. Any other type draws nothing but still reaches
                    // attachProtocol.
                    when (val lazyState = scrollState.value) {
                        is LazyListState -> {
                            // Fills the available space and adds the vertical container behaviour,
                            // with its direction taken from resolveReversed of the view state's
                            // reversed flag.
                            val lazyModifier = Modifier.fillMaxSize().verticalPagerContainerModifier(
                                state = lazyState,
                                reverse = resolveReversed(viewState.reversed),
                            )

                            val selectedItem = viewState.selectedItem
                            val paddingValues = selectedItem?.insets?.toPaddingValues() ?: PaddingValues()

                            // The current snap setting and this list state go to
                            // getSnapOverrideIfSpecified, and the result is passed unchanged as
                            // the fling behaviour.
                            val flingBehavior = getSnapOverrideIfSpecified(scrollSnap.value, lazyState)

                            // itemSpacing.value is converted to dp between consecutive items, so 8
                            // gives an 8.dp gap. The builder receives kind 0 here, 1 in the grid
                            // branch and 2 in the row branch.
                            LazyColumn(
                                modifier = lazyModifier,
                                state = lazyState,
                                contentPadding = paddingValues,
                                verticalArrangement = Arrangement.spacedBy(itemSpacing.value.dp),
                                flingBehavior = flingBehavior,
                                content = LazyItemsBuilder(viewState, 0),
                            )
                        }
                        is LazyGridState -> {
                            // The column count is fixed from numberOfColumns.value, so 3 yields
                            // three equal-width columns. Unlike the list branch, the grid gets no
                            // reverse-aware modifier and no fling override.
                            val cellWidth = GridCells.Fixed(viewState.numberOfColumns.value)
                            val lazyModifier = Modifier.fillMaxSize()

                            val selectedItem = viewState.selectedItem
                            val paddingValues = selectedItem?.insets?.toPaddingValues() ?: PaddingValues()

                            LazyVerticalGrid(
                                columns = cellWidth,
                                modifier = lazyModifier,
                                state = lazyState,
                                contentPadding = paddingValues,
                                verticalArrangement = Arrangement.spacedBy(itemSpacing.value.dp),
                                horizontalArrangement = Arrangement.spacedBy(itemSpacing.value.dp),
                                content = LazyItemsBuilder(viewState, 1),
                            )
                        }
                        else -> {
                        }
                    }
                    // Called after the lazy content is declared, each time this branch recomposes.
                    viewState.attachProtocol()
                } else if (box.hasContent && (layout == ReplicationLayout.HORIZONTAL || layout == ReplicationLayout.ROW)) {
                    when (val lazyState = scrollState.value) {
                        is LazyListState -> {
                            val lazyModifier = Modifier.fillMaxSize().horizontalPagerContainerModifier(
                                state = lazyState,
                                reverse = resolveReversed(viewState.reversed),
                            )

                            val selectedItem = viewState.selectedItem
                            val paddingValues = selectedItem?.insets?.toPaddingValues() ?: PaddingValues()

                            val flingBehavior = getSnapOverrideIfSpecified(scrollSnap.value, lazyState)

                            LazyRow(
                                modifier = lazyModifier,
                                state = lazyState,
                                contentPadding = paddingValues,
                                horizontalArrangement = Arrangement.spacedBy(itemSpacing.value.dp),
                                flingBehavior = flingBehavior,
                                content = LazyItemsBuilder(viewState, 2),
                            )
                        }
                        else -> {
                        }
                    }
                    viewState.attachProtocol()
                } else {
                    // Fallback for boxes without content or with other layouts. The outer Box
                    // takes containerModifier of the view state, and the inner Box is sized in dp,
                    // so width 120 and height 40 give a 120.dp by 40.dp area.
                    val reverseModifier = containerModifier(
                        state = viewState,
                    )

                    Box(modifier = reverseModifier) {
                        Box(modifier = modifier.size(viewState.width.value.dp, viewState.height.value.dp)) {
                            // Items are rendered in list order inside the Box, so later items are
                            // drawn over earlier ones.
                            viewState.items.value.forEach { renderer ->
                                render(box = renderer.value)
                            }
                        }
                    }
                }
            }
        }
    }
}
