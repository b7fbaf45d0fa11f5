/*
 * Builds the content lambda that AnimatedContent draws for each target state, flipping that
 * content about its vertical axis as it enters or leaves. animatedTransitionContent turns the
 * enter/exit state of the surrounding AnimatedContent into a rotation angle and applies it in a
 * graphics layer around the caller's content. AnimatedContentBody feeds it a composable lambda
 * that takes the box scope and the target.
 */
package com.calreren.sdk.ui.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.snap
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import com.calreren.sdk.box.params.JGOTransition

/**
 * Content of an animated transition: the [content] is turned by -90 degrees while entering and by 90 degrees
 * while exiting, driven by the enter/exit state of the surrounding AnimatedContent.
 */
internal fun <S> animatedTransitionContent(
    transition: JGOTransition?,
    content: @Composable BoxScope.(S) -> Unit,
): @Composable AnimatedContentScope.(S) -> Unit = { targetState ->
    val rotation by this.transition.animateFloat(
        transitionSpec = {
            when {
                // Entering content stays edge-on at -90 degrees for the first 200 ms and turns to
                // 0 over the last 200 ms, so it only shows once the exiting content has turned
                // away.
                EnterExitState.PreEnter isTransitioningTo EnterExitState.Visible -> keyframes {
                    durationMillis = 400
                    -90f at 0
                    -90f at 200
                    0f at 400
                }

                // Exiting content turns from 0 to 90 degrees in the first 200 ms and then stays
                // edge-on, so the two halves meet at the 200 ms mark; any other pair of states
                // snaps straight to its target angle.
                EnterExitState.Visible isTransitioningTo EnterExitState.PostExit -> keyframes {
                    durationMillis = 400
                    0f at 0
                    90f at 200
                    90f at 400
                }

                else -> snap()
            }
        },
    ) { exitState ->
        when (exitState) {
            EnterExitState.PreEnter -> -90f
            EnterExitState.Visible -> 0f
            EnterExitState.PostExit -> 90f
        }
    }
    val density = LocalDensity.current.density
    Box(
        Modifier.fillMaxSize().graphicsLayer {
            // The angle is animated either way but applied only when a transition is given; with
            // null the content stays flat.
            if (transition != null) {
                rotationY = rotation
                // Camera distance grows with density, e.g. 36 at density 3, so the flip's
                // perspective looks alike across screens.
                cameraDistance = 12f * density
            }
        },
    ) {
        content(targetState)
    }
}

/**
 * The content CalrerenAnimatedContent hands to AnimatedContent: [content], a composable of the box
 * scope and the target state, turned by [transition] (see [animatedTransitionContent]).
 */
@Suppress("FunctionName")
internal fun AnimatedContentBody(
    transition: JGOTransition?,
    content: androidx.compose.runtime.internal.ComposableLambda,
    @Suppress("UNUSED_PARAMETER") changed: Int,
): @Composable AnimatedContentScope.(Any?) -> Unit =
    animatedTransitionContent<Any?>(transition) { target -> content.invoke(this, target, androidx.compose.runtime.currentComposer, 0) }
