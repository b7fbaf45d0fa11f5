package com.calreren.sdk.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import com.calreren.sdk.android.ui.compose.invokeComposable
import com.calreren.sdk.box.BaseBox

/**
 * The content a container box (flex, scroll, submit button) draws in its frame: each of its child
 * boxes, by the composable of its kind (see CalrerenBox). [state] is the container's view state;
 * the children place themselves by their own layouts.
 */
class ContainerContent(private val state: ComposeStateHolder, private val viewModel: Any?) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the caller reports nothing changed and the composer may skip.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // A box that scrolls down draws its children in a frame that scrolls down, whose drags its pull-to-refresh
        // follows (sideways drags stay with its SWIPE box).
        if ((viewModel as BaseBox).scrollDirection.includesVertical) {
            return invokeComposable(composer, 0) {
                Box(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) { drawChildren(currentComposer) }
            }
        }
        drawChildren(composer)
    }

    // A child with nothing of its own to draw (an action box) has no box item.
    private fun drawChildren(composer: Composer) =
        (viewModel as BaseBox).childBoxes().forEach { child -> child.toBoxItem()?.let { renderViewModel(it, composer, 0) } }
}
