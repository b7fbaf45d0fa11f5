package com.calreren.sdk.ui.compose

import androidx.compose.foundation.layout.M_2
import androidx.compose.foundation.layout.k_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.c_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.a_2
import androidx.compose.ui.node.ComposeUiNode
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.ui.UiElementG

public class ListContentComposable(
  private val state: ReplicatorViewStateBase,
  private val itemsProvider: UiElementG,
) : Function2<Composer, Int, Unit> {

  public override fun invoke(
    p1: Composer,
    p2: Int,
  ) {
    // Recomposes unless the composer is skipping and the masked flags equal 2.
    if (((p2 and 11) != 2) || !p1.skipping) {
      val viewState = state
      // Outer box: scrolls with the view state.
      val outerModifier = scrollingModifier(viewState, p1)
      val alignment = Alignment.TopStart
      val outerPolicy = k_2.e(alignment, false)
      val outerHash = p1.compoundKeyHash
      val outerLocals = p1.currentCompositionLocalMap
      val outerMaterialized = a_2.c(p1, outerModifier)
      val factory = ComposeUiNode.Constructor
      // Each startReusableNode here is closed by one of the two endNode calls at the end, inner
      // first.
      p1.startReusableNode()
      if (p1.inserting) {
        p1.createNode(factory)
      } else {
        p1.useNode()
      }
      val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
      c_2.V(setMeasurePolicy, p1, outerPolicy)
      val setLocals = ComposeUiNode.SetResolvedCompositionLocals
      c_2.V(setLocals, p1, outerLocals)
      val setHash = ComposeUiNode.SetCompositeKeyHash
      // The key hash is written only on insert or when it changed, so reused nodes skip a
      // redundant apply.
      if (p1.inserting || p1.rememberedValue() != outerHash) {
        p1.updateRememberedValue(outerHash)
        p1.apply(outerHash, setHash)
      }
      val setModifier = ComposeUiNode.SetModifier
      c_2.V(setModifier, p1, outerMaterialized)

      // Inner box: sized from the view state, holds the items.
      val innerModifier = M_2.e(
        Modifier,
        viewState.contentWidth.value.toFloat(),
        viewState.contentHeight.value.toFloat(),
      )
      val innerPolicy = k_2.e(alignment, false)
      val innerHash = p1.compoundKeyHash
      val innerLocals = p1.currentCompositionLocalMap
      val innerMaterialized = a_2.c(p1, innerModifier)
      p1.startReusableNode()
      if (p1.inserting) {
        p1.createNode(factory)
      } else {
        p1.useNode()
      }
      c_2.V(setMeasurePolicy, p1, innerPolicy)
      c_2.V(setLocals, p1, innerLocals)
      if (p1.inserting || p1.rememberedValue() != innerHash) {
        p1.updateRememberedValue(innerHash)
        p1.apply(innerHash, setHash)
      }
      c_2.V(setModifier, p1, innerMaterialized)
      // The group key must stay fixed so the item list keeps its identity across recompositions.
      p1.startReplaceGroup(-683634203)
      // itemsProvider must be a BaseBox; any other UiElementG throws ClassCastException here.
      for (item in (itemsProvider as BaseBox).items) {
        renderViewModel(item, p1, 0)
      }
      p1.endReplaceGroup()
      p1.endNode()
      p1.endNode()
    } else {
      p1.skipToGroupEnd()
    }
  }
}
