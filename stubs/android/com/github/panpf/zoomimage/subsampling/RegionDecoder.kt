// Stand-in for zoomimage's RegionDecoder (io.github.panpf.zoomimage; its Android artifacts are not served
// here): a decoder for parts of one image, and the factory that tells which images it takes.
package com.github.panpf.zoomimage.subsampling

import com.github.panpf.zoomimage.util.IntRectCompat

interface RegionDecoder : AutoCloseable {
    /** The size and type of the image; read after [prepare]. */
    val imageInfo: ImageInfo

    /** Reads what decoding needs (the header, a parsed document). */
    fun prepare()

    /** A new decoder over the same image, for another thread. */
    fun copy(): RegionDecoder

    /** Decodes [region] of the image, scaled down by [sampleSize]. */
    fun decodeRegion(key: String, region: IntRectCompat, sampleSize: Int): TileImage

    interface Factory {
        /** Whether images of [mimeType] are decoded by this factory's decoders; null when it can't tell. */
        fun checkSupport(mimeType: String): Boolean?

        /** Whether this factory's decoders take [subsamplingImage]. */
        fun accept(subsamplingImage: SubsamplingImage): Boolean

        fun create(subsamplingImage: SubsamplingImage, imageSource: ImageSource): RegionDecoder
    }
}
