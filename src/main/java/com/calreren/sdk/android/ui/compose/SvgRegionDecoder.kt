package com.calreren.sdk.android.ui.compose

import D1.b_2
import D1.f_2
import D1.i_2
import D1.k_2
import D1.n_2
import E1.d_2
import android.graphics.Bitmap
import android.graphics.Canvas
import com.caverock.androidsvg.SVG
import okio.buffer
import java.io.BufferedInputStream
import kotlin.math.roundToInt

/**
 * Equality covers only the constructor properties. The parsed svg is not part of it.
 */
data class SvgRegionDecoder(
    val subsamplingImage: n_2,
    val imageSource: i_2,
) : k_2 {

    val svg: SVG

    init {
        val inputStream = imageSource.a().buffer().inputStream()
            .let { BufferedInputStream(it, DEFAULT_BUFFER_SIZE) }
        // The document is parsed once, at construction, and use closes the stream even if parsing
        // throws.
        svg = inputStream.use { SVG.getFromInputStream(it) }
    }

    override fun prepare() {}

    override fun S(): f_2 {
        val doc = svg
        // A non-positive document width or height falls back to the viewBox size.
        val w = if (doc.documentWidth > 0) doc.documentWidth else doc.documentViewBox.width()
        val h = if (doc.documentHeight > 0) doc.documentHeight else doc.documentViewBox.height()
        return f_2(w.roundToInt(), h.roundToInt())
    }

    /**
     * Builds a new decoder from the same source, which reads and parses it again.
     */
    override fun a(): k_2 =
        SvgRegionDecoder(subsamplingImage, imageSource)

    override fun p(
        key: String,
        sample: d_2,
        sampleSize: Int
    ): b_2 {
        // Integer division truncates. A 1000 by 600 region at sampleSize 4 gives a 250 by 150
        // bitmap. Bitmap.createBitmap rejects a zero width or height.
        val width = (sample.c - sample.a) / sampleSize
        val height = (sample.d - sample.b) / sampleSize

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Scale comes before translate, so the translate is in document units. With sampleSize 2
        // and sample.a 200, document x 200 lands at bitmap x 0 and x 400 at 100.
        if (sampleSize != 1) {
            val scale = 1f / sampleSize.toFloat()
            canvas.scale(scale, scale)
        }
        canvas.translate(
            -sample.a.toFloat(),
            -sample.b.toFloat(),
        )
        // The clip is in document coordinates, so drawing outside the requested region is cut off.
        canvas.clipRect(sample.a, sample.b, sample.c, sample.d)
        svg.renderToCanvas(canvas, null)

        return b_2(bitmap, key, false)
    }

    override fun close() {
        // no-op
    }

    override fun toString(): String =
        "JGOSVGRegionDecoder(subsamplingImage=$subsamplingImage, imageSource=$imageSource)"
}
