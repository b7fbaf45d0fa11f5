/*
 * A function of one argument that returns null no matter what it receives.
 */
package com.calreren.sdk.ui.compose

import kotlin.jvm.internal.Lambda

object JGOReplicatorLayerLambda6NullType : Lambda<Any?>(1), (Any?) -> Any? {
  override fun invoke(p1: Any?): Nothing? = null
}
