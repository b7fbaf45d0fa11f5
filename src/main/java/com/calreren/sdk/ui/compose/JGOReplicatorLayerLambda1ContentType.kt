/*
 * Maps a list index to a content type by passing the Lazy item at that index to contentType.
 */
package com.calreren.sdk.ui.compose

import com.calreren.sdk.ui.BoxItem
import kotlin.jvm.internal.Lambda

class JGOReplicatorLayerLambda1ContentType(
  private val contentType: (Lazy<BoxItem>) -> Any?,
  private val items: List<Lazy<BoxItem>>,
) : Lambda<Any?>(1), (Any?) -> Any? {
  /**
   * The untyped index must be a Number, or the cast throws.
   */
  override fun invoke(p1: Any?): Any? = invoke((p1 as Number).toInt())

  fun invoke(index: Int) = contentType(items[index])
}
