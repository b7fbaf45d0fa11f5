package com.calreren.sdk.android.ui.compose

import android.content.Context
import coil3.ImageLoader
import com.caverock.androidsvg.SVG
import okio.FileSystem
import okio.buffer
import okio.use
import kotlin.math.roundToInt

// this class generates the layer images managed by the subsampling image view.
object SubsamplingImageGenerator : com.github.panpf.zoomimage.compose.coil.CoilComposeSubsamplingImageGenerator {
    override suspend fun generateImage(
        context: Context,
        imageLoader: ImageLoader,
        result: coil3.request.SuccessResult,
        painter: androidx.compose.ui.graphics.painter.Painter,
    ): com.github.panpf.zoomimage.subsampling.SubsamplingImageGenerateResult? = run {
        val cacheKey = result.diskCacheKey

        // for svg images the size is read from the cached svg document,
        // other images get no size here.
        val intrinsicSize = cacheKey?.let {
            // The snapshot stays open while the file at its data path is read.
            val svg = imageLoader.diskCache?.openSnapshot(cacheKey)?.use { snapshot ->
                val file = snapshot.data
                FileSystem.SYSTEM.source(file).use { source ->
                    source.buffer().use { bufferedSource ->
                        if (isSvgSource(bufferedSource)) {
                            bufferedSource.inputStream().use { SVG.getFromInputStream(it) }
                        } else {
                            null
                        }
                    }
                }
            }
            // A zero or negative document size falls back to the view box, so a 0x0 document with
            // a 24x24 view box gives 24x24.
            svg?.let {
                com.github.panpf.zoomimage.subsampling.ImageInfo(
                    (svg.documentWidth.takeIf { it > 0f } ?: svg.documentViewBox.width()).roundToInt(),
                    (svg.documentHeight.takeIf { it > 0f } ?: svg.documentViewBox.height()).roundToInt(),
                    "image/svg+xml",
                )
            }
        }

        val imageSource = com.github.panpf.zoomimage.coil.internal.dataToImageSource(
            context,
            imageLoader,
            result.request.data,
        )

        // When no image source can be built, the result carries the message "Unsupported data" and
        // no size.
        if (imageSource == null) {
            com.github.panpf.zoomimage.subsampling.SubsamplingImageGenerateResult.Error("Unsupported data")
        } else {
            com.github.panpf.zoomimage.subsampling.SubsamplingImageGenerateResult.Success(
                com.github.panpf.zoomimage.subsampling.SubsamplingImage(
                    imageSource,
                    intrinsicSize,
                )
            )
        }
    }

    // treat all instances of this class as the same
    override fun hashCode(): Int = 760787819

    /**
     * Every instance compares equal, which matches the fixed hash code above.
     */
    override fun equals(other: Any?): Boolean = other is SubsamplingImageGenerator
    override fun toString(): String = "MyCoilViewSubsamplingImageGenerator"
}
