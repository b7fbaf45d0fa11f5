package com.calreren.sdk.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.animation.core.AnimationVector1D
import com.calreren.sdk.box.params.JGOTransition

public class TransitionGraphicsLayer(
  private val transition: JGOTransition?,
  private val density: Float,
  private val animationState: Animatable<Float, AnimationVector1D>,
) : (GraphicsLayerScope) -> Unit {

  public override fun invoke(p1: GraphicsLayerScope) {
    val graphicsLayer = p1
    // Vertical flips drive rotationX and horizontal ones rotationY, with opposite signs per direction. A
    // null or other transition gives 0f.
    graphicsLayer.rotationX = (
      when (transition) {
        JGOTransition.FLIP_DOWN -> -(animationState.value as Number).toFloat()
        JGOTransition.FLIP_UP -> (animationState.value as Number).toFloat()
        else -> 0f
      }
    )
    graphicsLayer.rotationY = (
      when (transition) {
        JGOTransition.FLIP_LEFT -> (animationState.value as Number).toFloat()
        JGOTransition.FLIP_RIGHT -> -(animationState.value as Number).toFloat()
        else -> 0f
      }
    )

    // Flip transitions switch alpha to 0f once the animated value reaches 90; otherwise it stays 1f.
    graphicsLayer.alpha = (
      when (transition) {
        JGOTransition.FLIP_DOWN,
        JGOTransition.FLIP_UP,
        JGOTransition.FLIP_LEFT,
        JGOTransition.FLIP_RIGHT -> if ((animationState.value as Number).toFloat() >= 90f) {
          0f
        } else 1f

        else -> 1f
      }
    )

    // e.g. density 2.5 gives 40f.
    graphicsLayer.cameraDistance = density * 16f
  }
}
