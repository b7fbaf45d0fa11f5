package com.calreren.sdk.android.ui.compose

import androidx.compose.runtime.Composer
import com.calreren.sdk.box.BoxBase

/**
 * [DetermineNaturalImageSize] for code that drives the composer by hand: [onNaturalSizeDetermined]
 * takes the width and height of the loaded image.
 */
@Suppress("UNCHECKED_CAST")
fun DetermineNaturalImageSize(
    src: BoxBase,
    onNaturalSizeDetermined: Function2<*, *, *>,
    composer: Composer,
    changed: Int,
) = invokeComposable(composer, changed) {
    DetermineNaturalImageSize(src, onNaturalSizeDetermined as (Int, Int) -> Unit)
}
