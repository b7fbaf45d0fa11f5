/*
 * Emits a scrolling outer Compose layout node with an inner node sized from the view state's
 * content width and height, and renders every item of the provider box inside the inner node. Both
 * nodes get a top-start box measure policy, the current composition locals, the key hash and the
 * materialized modifier. A node is created on first composition and reused after that. When the
 * composer reports nothing changed, the whole group is skipped.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calreren.sdk.ui.compose

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.ui.UiElementG

internal class ListContentComposable(
  private val state: ReplicatorViewStateBase,
  private val itemsProvider: UiElementG,
) : Function2<Composer, Int, Unit> {

  public override fun invoke(
    p1: Composer,
    p2: Int,
  ) {
    // The nodes are emitted unless p2 and 11 equals 2 while the composer is skipping. In that
    // case, the earlier output is kept as it is.
    if (((p2 and 11) != 2) || !p1.skipping) {
      val viewState = state
      // Outer box: scrolls with the view state.
      val outerModifier = scrollingModifier(viewState, p1)
      val alignment = Alignment.TopStart
      val outerPolicy = maybeCachedBoxMeasurePolicy(alignment, false)
      val outerHash = p1.compoundKeyHash
      val outerLocals = p1.currentCompositionLocalMap
      val outerMaterialized = p1.materialize(outerModifier)
      val factory = ComposeUiNode.Constructor
      // startReusableNode must be matched by an endNode. A new node is created only while
      // inserting; otherwise the existing node is reused.
      p1.startReusableNode()
      if (p1.inserting) {
        p1.createNode(factory)
      } else {
        p1.useNode()
      }
      val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
      Updater<ComposeUiNode>(p1).set(outerPolicy, setMeasurePolicy)
      val setLocals = ComposeUiNode.SetResolvedCompositionLocals
      Updater<ComposeUiNode>(p1).set(outerLocals, setLocals)
      val setHash = ComposeUiNode.SetCompositeKeyHash
      // The key hash is stored and applied to the node only on insert or when it differs from the
      // remembered one.
      if (p1.inserting || p1.rememberedValue() != outerHash) {
        p1.updateRememberedValue(outerHash)
        p1.apply(outerHash, setHash)
      }
      val setModifier = ComposeUiNode.SetModifier
      Updater<ComposeUiNode>(p1).set(outerMaterialized, setModifier)

      // Inner box: sized from the view state, holds the items.
      val innerModifier = sizedInDp(
        Modifier,
        viewState.contentWidth.value.toFloat(),
        viewState.contentHeight.value.toFloat(),
      )
      val innerPolicy = maybeCachedBoxMeasurePolicy(alignment, false)
      val innerHash = p1.compoundKeyHash
      val innerLocals = p1.currentCompositionLocalMap
      val innerMaterialized = p1.materialize(innerModifier)
      p1.startReusableNode()
      if (p1.inserting) {
        p1.createNode(factory)
      } else {
        p1.useNode()
      }
      Updater<ComposeUiNode>(p1).set(innerPolicy, setMeasurePolicy)
      Updater<ComposeUiNode>(p1).set(innerLocals, setLocals)
      if (p1.inserting || p1.rememberedValue() != innerHash) {
        p1.updateRememberedValue(innerHash)
        p1.apply(innerHash, setHash)
      }
      Updater<ComposeUiNode>(p1).set(innerMaterialized, setModifier)
      // A replace group around the loop lets the number of items change between compositions.
      p1.startReplaceGroup(-683634203)
      // The provider must be a BaseBox, or the cast throws. Items are rendered in list order, with
      // no keys.
      for (item in (itemsProvider as BaseBox).items) {
        renderViewModel(item, p1, 0)
      }
      p1.endReplaceGroup()
      // The first endNode closes the inner node and the second closes the outer one, in the
      // reverse order they were started.
      p1.endNode()
      p1.endNode()
    } else {
      p1.skipToGroupEnd()
    }
  }
}
