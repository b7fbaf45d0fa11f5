package com.calreren.sdk.android.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

// The box modifier of a layer, for code that drives the composer by hand: see boxModifier.
internal fun jgoBoxModifier(
    state: com.calreren.sdk.ui.compose.ComposeStateHolder,
    useAbsolute: Boolean,
    composer: Composer,
    changed: Int,
): androidx.compose.ui.Modifier = com.calreren.sdk.ui.compose.boxModifier(state, useAbsolute, composer, changed)

// Renders hand-driven content with overscroll effects disabled: see RenderComposable.
@Suppress("UNCHECKED_CAST")
internal fun RenderComposable(
    content: androidx.compose.runtime.internal.ComposableLambda,
    composer: Composer,
    changed: Int,
) = invokeComposable(composer, changed) {
    com.calreren.sdk.util.RenderComposable(content as @Composable () -> Unit)
}
