package com.calreren.sdk.ui.compose

import androidx.compose.runtime.Composer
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
        // A child with nothing of its own to draw (an action box) has no box item.
        (viewModel as BaseBox).childBoxes().forEach { child -> child.toBoxItem()?.let { renderViewModel(it, composer, 0) } }
    }
}
