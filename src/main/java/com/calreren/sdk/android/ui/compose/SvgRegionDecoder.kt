/*
 * Rasterises rectangular tiles of an SVG document with AndroidSVG for subsampled zooming. The
 * document is parsed once, in the constructor. Each decodeRegion call then renders the whole tree
 * into a new bitmap clipped to the requested rectangle. imageInfo reports the document's size in
 * whole units.
 */
package com.calreren.sdk.android.ui.compose

import com.github.panpf.zoomimage.subsampling.BitmapTileImage
import com.github.panpf.zoomimage.subsampling.ImageInfo
import com.github.panpf.zoomimage.subsampling.ImageSource
import com.github.panpf.zoomimage.subsampling.RegionDecoder
import com.github.panpf.zoomimage.subsampling.SubsamplingImage
import com.github.panpf.zoomimage.subsampling.TileImage
import com.github.panpf.zoomimage.util.IntRectCompat
import android.graphics.Bitmap
import android.graphics.Canvas
import com.caverock.androidsvg.SVG
import okio.buffer
import java.io.BufferedInputStream
import kotlin.math.roundToInt

data class SvgRegionDecoder(
    val subsamplingImage: SubsamplingImage,
    val imageSource: ImageSource,
) : RegionDecoder {

    val svg: SVG

    /**
     * Because parsing happens at construction, a malformed source makes creating the decoder fail.
     * The use block closes the stream whether or not parsing succeeds.
     */
    init {
        val inputStream = imageSource.openSource().buffer().inputStream()
            .let { BufferedInputStream(it, DEFAULT_BUFFER_SIZE) }
        svg = inputStream.use { SVG.getFromInputStream(it) }
    }

    override fun prepare() {}

    override val imageInfo: ImageInfo get() {
        val doc = svg
        // A positive explicit width wins; otherwise the viewBox width is used, so width 0 with a
        // 300-wide viewBox reports 300. Height follows the same rule.
        val w = if (doc.documentWidth > 0) doc.documentWidth else doc.documentViewBox.width()
        val h = if (doc.documentHeight > 0) doc.documentHeight else doc.documentViewBox.height()
        return ImageInfo(w.roundToInt(), h.roundToInt(), "image/svg+xml")
    }

    /**
     * The copy reopens the same source and parses the document again, rather than sharing svg.
     */
    override fun copy(): RegionDecoder =
        SvgRegionDecoder(subsamplingImage, imageSource)

    override fun decodeRegion(
        key: String,
        sample: IntRectCompat,
        sampleSize: Int
    ): TileImage {
        // Integer division truncates, so a 301-wide sample at sampleSize 2 gives a 150-pixel-wide
        // bitmap.
        val width = (sample.right - sample.left) / sampleSize
        val height = (sample.bottom - sample.top) / sampleSize

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Scale comes before translate, so the translate is in document units. With sampleSize 2
        // and sample.left 200, document x 200 lands at bitmap x 0 and x 400 at 100.
        if (sampleSize != 1) {
            val scale = 1f / sampleSize.toFloat()
            canvas.scale(scale, scale)
        }
        canvas.translate(
            -sample.left.toFloat(),
            -sample.top.toFloat(),
        )
        // The clip is applied after the transform, so its bounds are in document coordinates and
        // drawing outside the sample is skipped.
        canvas.clipRect(sample.left, sample.top, sample.right, sample.bottom)
        svg.renderToCanvas(canvas, null as android.graphics.RectF?)

        return BitmapTileImage(bitmap, key, false)
    }

    override fun close() {
        // no-op
    }

    override fun toString(): String =
        "JGOSVGRegionDecoder(subsamplingImage=$subsamplingImage, imageSource=$imageSource)"
}
