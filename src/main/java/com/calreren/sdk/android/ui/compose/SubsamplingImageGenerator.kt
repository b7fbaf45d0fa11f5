package com.calreren.sdk.android.ui.compose

import android.content.Context
import coil3.ImageLoader
import com.caverock.androidsvg.SVG
import okio.FileSystem
import okio.buffer
import okio.use
import kotlin.math.roundToInt

// this class generates the layer images managed by the subsampling image view.
object SubsamplingImageGenerator : B1.a_2 {
    override suspend fun a(
        context: Context,
        imageLoader: ImageLoader,
        result: Z0.n_2,
        painter: androidx.compose.ui.graphics.painter.b_2,
    ) = run {
        val cacheKey = result.e

        // for svg images the size is read from the cached svg document,
        // other images get no size here.
        val intrinsicSize = cacheKey?.let {
            // The snapshot is closed as soon as its data path is taken; the file is then opened by
            // that path.
            val dataFile = imageLoader.diskCache?.openSnapshot(cacheKey)?.use { snapshot -> snapshot.data }
            val svg = dataFile?.let { file ->
                FileSystem.SYSTEM.source(file).use { source ->
                    source.buffer().use { bufferedSource ->
                        if (b1.a_2.a(bufferedSource)) {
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
                D1.f_2(
                    (svg.documentWidth.takeIf { it > 0f } ?: svg.documentViewBox.width()).roundToInt(),
                    (svg.documentHeight.takeIf { it > 0f } ?: svg.documentViewBox.height()).roundToInt(),
                )
            }
        }

        val imageSource = com.github.drarilio.zoomimage.coil.internal.a_2.a(
            context,
            imageLoader,
            result.b.b,
        )

        // When no image source can be built, the result carries the message "Unsupported data" and
        // no size.
        if (imageSource == null) {
            D1.o_2("Unsupported data")
        } else {
            D1.p_2(
                D1.n_2(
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
