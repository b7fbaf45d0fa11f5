package com.calreren.sdk.android.ui.compose

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.calreren.sdk.box.JGOReplicatorBox.ReplicationLayout
import com.calreren.sdk.ui.JGOReplicatorViewModel
import com.calreren.sdk.ui.compose.JGOReplicatorLayerLambda1ItemContent
import com.calreren.sdk.ui.compose.JGOReplicatorLayerLambda1NullType
import com.calreren.sdk.ui.compose.JGOReplicatorLayerLambda4ItemContent
import com.calreren.sdk.ui.compose.JGOReplicatorLayerLambda4NullType
import com.calreren.sdk.ui.compose.JGOReplicatorLayerLambda4SpanSize
import com.calreren.sdk.ui.compose.JGOReplicatorLayerLambda6ItemContent
import com.calreren.sdk.ui.compose.JGOReplicatorLayerLambda6NullType
import com.calreren.sdk.ui.compose.ReplicatorSpanLambda
import com.calreren.sdk.ui.compose.ReplicatorViewState

/**
 * The content CalrerenReplicator puts in its scroll container (kind 1): the replicated items in a
 * lazy column for the vertical layouts, a lazy row for the horizontal ones and a lazy grid of the
 * state's span for a custom layout. Items are composed as they scroll into view.
 */
internal class ReplicatorLayoutContent(
    private val viewModel: JGOReplicatorViewModel,
    private val kind: Int,
    private val layout: ReplicationLayout,
    private val state: ReplicatorViewState,
) : (Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val items = state.items.value
        invokeComposable(composer, 0) {
            state.monitorScroll()
            val listState = state.scrollState.value as LazyListState
            when (layout) {
                ReplicationLayout.VERTICAL, ReplicationLayout.COLUMN -> LazyColumn(state = listState) {
                    items(
                        items.size,
                        null,
                        JGOReplicatorLayerLambda1NullType,
                        JGOReplicatorLayerLambda1ItemContent(items) as @Composable LazyItemScope.(Int) -> Unit,
                    )
                }
                ReplicationLayout.HORIZONTAL, ReplicationLayout.ROW -> LazyRow(state = listState) {
                    items(
                        items.size,
                        null,
                        JGOReplicatorLayerLambda6NullType,
                        JGOReplicatorLayerLambda6ItemContent(items) as @Composable LazyItemScope.(Int) -> Unit,
                    )
                }
                ReplicationLayout.CUSTOM -> LazyVerticalGrid(GridCells.Fixed(state.span.value.coerceAtLeast(1))) {
                    items(
                        items.size,
                        null,
                        JGOReplicatorLayerLambda4SpanSize(ReplicatorSpanLambda(state), items)
                            as LazyGridItemSpanScope.(Int) -> GridItemSpan,
                        JGOReplicatorLayerLambda4NullType,
                        JGOReplicatorLayerLambda4ItemContent(items) as @Composable LazyGridItemScope.(Int) -> Unit,
                    )
                }
            }
        }
    }
}
