package com.calreren.sdk.android.ui.compose

import androidx.compose.runtime.snapshotFlow
import com.calreren.sdk.ui.UiElementL
import io.github.alexzhirkevich.compottie.LottieCompositionResult
import androidx.compose.ui.unit.Density as ScreenDensity

/**
 * Pushes every loaded composition, together with the current screen density, to the layer's view model.
 */
internal class LottieLayerEffect(
    private val density: ScreenDensity,
    private val compositionDelegate: LottieCompositionResult,
    private val viewModel: UiElementL,
) {
    suspend operator fun invoke() {
        // Density is read once when collection starts, so a later density change is not applied
        // until this effect is restarted.
        val densityScale = density.density
        snapshotFlow { compositionDelegate.value }.collect { composition ->
            viewModel.setComposition(composition, densityScale)
        }
    }
}
