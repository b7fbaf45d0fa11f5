package com.calreren.sdk.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.GraphicsLayerScope
import com.calreren.sdk.box.params.JGOTransition
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransitionGraphicsLayerTest {

    private fun layer(transition: JGOTransition, angle: Float): GraphicsLayerScope =
        GraphicsLayerScope().also { TransitionGraphicsLayer(transition, 2f, Animatable(angle)).invoke(it) }

    @Test
    fun flipsTurnAndHidePastNinetySlidesStayFlat() {
        assertEquals(45f, layer(JGOTransition.FLIP_LEFT, 45f).rotationY, 0f)
        assertEquals(-45f, layer(JGOTransition.FLIP_DOWN, 45f).rotationX, 0f)
        assertEquals(0f, layer(JGOTransition.FLIP_UP, 90f).alpha, 0f)
        val slide = layer(JGOTransition.SLIDE_LEFT, 90f)
        assertEquals(0f, slide.rotationY, 0f)
        assertEquals(1f, slide.alpha, 0f)
    }
}
