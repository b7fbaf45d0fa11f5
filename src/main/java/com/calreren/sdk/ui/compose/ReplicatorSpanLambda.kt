/*
 * Gives each grid item its span from the state's span overrides. An item with no replicant index
 * is looked up in the header-and-footer map. A replicant uses the static span, or the entry at its
 * index in the dynamic list. With no overrides or no matching entry, the span is 1; a span of zero
 * or less throws.
 */
package com.calreren.sdk.ui.compose

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.DynamicSpans
import com.calreren.sdk.box.StaticSpan
import com.calreren.sdk.ui.BoxItem

// Grid span of an item: replicants use the replicant spans, header and footer items their own entry.
internal class ReplicatorSpanLambda(private val state: JGOReplicatorViewState) :
    (LazyGridItemSpanScope, Lazy<BoxItem>) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, item: Lazy<BoxItem>): GridItemSpan {
        val span = state.spanOverrides.value?.let {
            val vm = item.value
            // Throws ClassCastException if the item's model is not a BaseBox.
            val itemIndex = (vm as BaseBox).replicantIndex()
            val span = when (itemIndex) {
                // Header and footer entries are keyed by the model object itself.
                null -> (it.headerFooter as Map<*, *>)[vm] as Int?
                else -> when (val replicants = it.replicants) {
                    is StaticSpan -> replicants.span
                    is DynamicSpans -> replicants.spans.getOrNull(itemIndex.toInt()) as Int?
                    else -> null
                }
            }
            span
        } ?: 1
        require(span > 0) {
            "The span value should be higher than 0"
        }
        return GridItemSpan(span)
    }
}
