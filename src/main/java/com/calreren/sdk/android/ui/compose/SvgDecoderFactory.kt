/*
 * Region-decoder factory for the zoom image library. It accepts only the SVG MIME type and creates
 * a new SvgRegionDecoder for each image.
 */
package com.calreren.sdk.android.ui.compose

import com.github.panpf.zoomimage.subsampling.ImageSource
import com.github.panpf.zoomimage.subsampling.RegionDecoder
import com.github.panpf.zoomimage.subsampling.SubsamplingImage

object SvgDecoderFactory : RegionDecoder.Factory {
    /**
     * Requires an exact string match, so a MIME type carrying extra parameters is not supported.
     */
    override fun checkSupport(mimeType: String): Boolean? =
        mimeType == "image/svg+xml"

    override fun accept(subsamplingImage: SubsamplingImage): Boolean = subsamplingImage.imageInfo?.mimeType == "image/svg+xml"

    override fun create(subsamplingImage: SubsamplingImage, imageSource: ImageSource): RegionDecoder {
        return SvgRegionDecoder(subsamplingImage, imageSource)
    }

    /**
     * Any two instances are equal, which keeps equality consistent with the constant hashCode.
     */
    override fun equals(other: Any?): Boolean = this === other || other is SvgDecoderFactory

    override fun hashCode(): Int = 439970310

    override fun toString(): String = "Factory"
}
