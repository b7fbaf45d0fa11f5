/*
 * Turns a grid index into a content type by applying contentType to the Lazy item stored at that
 * index.
 */
package com.calreren.sdk.ui.compose

import com.calreren.sdk.ui.BoxItem
import kotlin.jvm.internal.Lambda

class JGOReplicatorLayerLambda4ContentType(
  private val contentType: (Lazy<BoxItem>) -> Any?,
  private val items: List<Lazy<BoxItem>>,
) : Lambda<Any?>(1), (Any?) -> Any? {
  /**
   * The index arrives untyped and must be a Number.
   */
  override fun invoke(p1: Any?): Any? = invoke((p1 as Number).toInt())

  fun invoke(index: Int) = contentType(items[index])
}
