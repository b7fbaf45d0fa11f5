// Stand-in for zoomimage's CoilComposeSubsamplingImageGenerator (io.github.panpf.zoomimage; its Android
// artifacts are not served here): makes the subsampling image of a picture that Coil loaded.
package com.github.panpf.zoomimage.compose.coil

import android.content.Context
import androidx.compose.ui.graphics.painter.Painter
import coil3.ImageLoader
import coil3.request.SuccessResult
import com.github.panpf.zoomimage.subsampling.SubsamplingImageGenerateResult

interface CoilComposeSubsamplingImageGenerator {
    /** The image, an error, or null to leave the picture to the next generator. */
    suspend fun generateImage(
        context: Context,
        imageLoader: ImageLoader,
        result: SuccessResult,
        painter: Painter,
    ): SubsamplingImageGenerateResult?
}
