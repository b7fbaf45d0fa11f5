// Stand-in for zoomimage's compose SubsamplingState (io.github.panpf.zoomimage; its Android artifacts are not
// served here). It keeps the image that a generator made of the loaded picture and reads that image's info
// (through the first region decoder factory that takes it, else from the file's header with Android's
// BitmapFactory), and gives the info's size to the zoomable state as the content's original size. It draws no
// tiles: the image shown is the one the image loader decoded.
package com.github.panpf.zoomimage.compose.subsampling

import android.graphics.BitmapFactory
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.Lifecycle
import com.github.panpf.zoomimage.compose.zoom.ZoomableState
import com.github.panpf.zoomimage.subsampling.ImageInfo
import com.github.panpf.zoomimage.subsampling.RegionDecoder
import com.github.panpf.zoomimage.subsampling.SubsamplingImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.buffer

@Stable
class SubsamplingState(zoomableState: ZoomableState, lifecycle: Lifecycle) {
    internal val zoomableState: ZoomableState = zoomableState
    internal val lifecycle: Lifecycle = lifecycle

    /** Decoders for image types that Android's decoder doesn't read; the first that accepts an image reads it. */
    var regionDecoders: List<RegionDecoder.Factory> by mutableStateOf(emptyList())

    /** The image last given to [setImage], or null. */
    var subsamplingImage: SubsamplingImage? by mutableStateOf(null)
        private set

    /** The info of [subsamplingImage] once read, or null. */
    var imageInfo: ImageInfo? by mutableStateOf(null)
        private set

    /** Sets the image; true when it differs from the one set before. */
    fun setImage(subsamplingImage: SubsamplingImage?): Boolean {
        if (this.subsamplingImage == subsamplingImage) return false
        this.subsamplingImage = subsamplingImage
        imageInfo = null
        zoomableState.contentOriginSize = IntSize.Zero
        return true
    }

    /** Reads the info of the current image (off the main thread) unless it is already known. */
    internal suspend fun readImageInfo() {
        val image = subsamplingImage ?: return
        val decoders = regionDecoders
        val info = image.imageInfo ?: withContext(Dispatchers.IO) { readImageInfo(image, decoders) }
        if (subsamplingImage != image) return
        imageInfo = info
        zoomableState.contentOriginSize = if (info != null) IntSize(info.width, info.height) else IntSize.Zero
    }

    private fun readImageInfo(image: SubsamplingImage, decoders: List<RegionDecoder.Factory>): ImageInfo? =
        try {
            val factory = decoders.firstOrNull { it.accept(image) }
            if (factory != null) {
                factory.create(image, image.imageSource).use { decoder ->
                    decoder.prepare()
                    decoder.imageInfo
                }
            } else {
                val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                image.imageSource.openSource().buffer().inputStream().use { BitmapFactory.decodeStream(it, null, options) }
                if (options.outWidth > 0 && options.outHeight > 0) {
                    ImageInfo(options.outWidth, options.outHeight, options.outMimeType ?: "")
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            zoomableState.logger.w { "SubsamplingState. can't read the image info of $image: $e" }
            null
        }

    override fun toString(): String = "SubsamplingState(image=$subsamplingImage, imageInfo=$imageInfo)"
}
