/*
 * Gives the grid span for the item at an index by passing the span scope and the Lazy item at that
 * index to span; the untyped invoke casts both arguments first and throws on wrong types.
 */
package com.calreren.sdk.ui.compose

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.calreren.sdk.ui.BoxItem
import kotlin.jvm.internal.Lambda

class JGOReplicatorLayerLambda4SpanSize(
  private val span: LazyGridItemSpanScope.(Lazy<BoxItem>) -> GridItemSpan,
  private val items: List<Lazy<BoxItem>>,
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {
  override fun invoke(
    p1: Any?,
    p2: Any?,
  ): Any? = invoke(p1 as LazyGridItemSpanScope, (p2 as Number).toInt())

  fun invoke(
    spanScope: LazyGridItemSpanScope,
    index: Int,
  ): GridItemSpan = span(
    spanScope,
    items[index],
  )
}
