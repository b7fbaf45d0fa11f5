package com.calreren.sdk.ui.compose

import androidx.compose.animation.core.U_2
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Y_2
import com.calreren.sdk.box.params.JGOTransition

public class TransitionGraphicsLayer(
  private val transition: JGOTransition?,
  private val density: Float,
  private val animationState: U_2,
) : (GraphicsLayerScope) -> Unit {

  public override fun invoke(p1: GraphicsLayerScope) {
    val graphicsLayer = p1 as Y_2
    // Vertical slides drive h and horizontal slides drive g, with opposite signs per direction. A
    // null or other transition gives 0f.
    graphicsLayer.h(
      when (transition) {
        JGOTransition.SLIDE_DOWN -> -(animationState.i.value as Number).toFloat()
        JGOTransition.SLIDE_UP -> (animationState.i.value as Number).toFloat()
        else -> 0f
      }
    )
    graphicsLayer.g(
      when (transition) {
        JGOTransition.SLIDE_LEFT -> (animationState.i.value as Number).toFloat()
        JGOTransition.SLIDE_RIGHT -> -(animationState.i.value as Number).toFloat()
        else -> 0f
      }
    )

    // Slide transitions switch b to 0f once the animated value reaches 90; otherwise it stays 1f.
    graphicsLayer.b(
      when (transition) {
        JGOTransition.SLIDE_DOWN,
        JGOTransition.SLIDE_UP,
        JGOTransition.SLIDE_LEFT,
        JGOTransition.SLIDE_RIGHT -> if ((animationState.i.value as Number).toFloat() >= 90f) {
          0f
        } else 1f

        else -> 1f
      }
    )

    // e.g. density 2.5 gives 40f.
    graphicsLayer.d(density * 16f)
  }
}
