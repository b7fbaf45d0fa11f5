/*
 * Composable content for an image layer, given an ImageBoxState. It measures the natural size of
 * the state's current image and passes each width and height to the view model's onSizeChanged. It
 * skips when the state is unchanged and the composer can skip.
 */
package com.calreren.sdk.android.ui.compose

import androidx.compose.runtime.Composer
import com.calreren.sdk.box.BoxBase
import com.calreren.sdk.ui.ImageLayerViewModel
import com.calreren.sdk.ui.compose.ImageBoxState

class ImageLayerContent(val viewModel: ImageLayerViewModel) :
    Function3<ImageBoxState, Composer, Int, Unit> {

    override fun invoke(
        imageState: ImageBoxState,
        composer: Composer,
        flags: Int,
    ) {
        // Flags 0 with an unchanged state give 0x02; with a changed state they give 0x04.
        val dirtyFlags = if ((flags and 0x0E) == 0) {
            flags or if (composer.changed(imageState)) 0x04 else 0x02
        } else {
            flags
        }

        // Only the masked value 18 skips, which needs the caller's 16 bit plus an unchanged state.
        if ((dirtyFlags and 0x5B) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The image value must be a BoxBase; null or any other type fails the cast.
            DetermineNaturalImageSize(
                imageState.image.value as BoxBase,
                { width: Int, height: Int -> viewModel.onSizeChanged(width, height) },
                composer,
                0,
            )
        }
    }
}
