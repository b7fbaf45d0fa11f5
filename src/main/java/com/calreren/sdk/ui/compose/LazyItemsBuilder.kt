/*
 * Three builders fill a lazy list, grid or row with the items of a replicator view state, one
 * ReplicatorItem per entry. Only the grid builder sets spans, which it takes from
 * ReplicatorSpanLambda.
 */
package com.calreren.sdk.ui.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items

internal class LazyItemsBuilder(val state: JGOReplicatorViewState) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val componentsProvider = state.items.value

        // No key is given, so Compose identifies each item by its position in the list.
        scope.items(componentsProvider) { item ->
            ReplicatorItem(item)
        }
    }
}

internal class LazyGridItemsBuilder(val state: JGOReplicatorViewState) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        val componentsProvider = state.items.value

        scope.items(componentsProvider, span = ReplicatorSpanLambda(state)) { item ->
            ReplicatorItem(item)
        }
    }
}

/**
 * Does the same as LazyItemsBuilder, for the scope of a lazy row.
 */
internal class LazyRowItemsBuilder(val state: JGOReplicatorViewState) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val componentsProvider = state.items.value

        scope.items(componentsProvider) { item ->
            ReplicatorItem(item)
        }
    }
}
