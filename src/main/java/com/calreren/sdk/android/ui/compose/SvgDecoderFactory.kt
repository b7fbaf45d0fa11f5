package com.calreren.sdk.android.ui.compose

import D1.i_2
import D1.j_2
import D1.k_2
import D1.n_2

/**
 * Accepts only the SVG MIME type, either as given or as read from the image.
 */
object SvgDecoderFactory : j_2 {
    override fun a(mimeType: String): Boolean? =
        mimeType == "image/svg+xml"

    override fun b(image: n_2): Boolean? = image.b?.b == "image/svg+xml"

    override fun c(subsamplingImage: n_2, imageSource: i_2): k_2 {
        return SvgRegionDecoder(subsamplingImage, imageSource)
    }

    /**
     * All instances compare equal, so a fixed hash keeps hashCode consistent with equals.
     */
    override fun equals(other: Any?): Boolean = this === other || other is SvgDecoderFactory

    override fun hashCode(): Int = 439970310

    override fun toString(): String = "Factory"
}
