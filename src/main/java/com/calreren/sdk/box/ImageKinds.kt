package com.calreren.sdk.box

/** What an image box shows: [ImageLoaded], [QRCode], [ImageEmpty] or [ImageNotLoaded]. */
typealias Image = BoxBase

/** A QR code image, by the name the image box builds it under. */
typealias QrCode = QRCode

/** An image box whose source is blank: nothing to show. */
object ImageEmpty : BoxBase() {
    override fun toString(): String = "ImageEmpty"
}

/** An image whose source has not been resolved to a picture yet. */
object ImageNotLoaded : BoxBase() {
    override fun toString(): String = "ImageNotLoaded"
}

/**
 * The pixel density an image URL declares with an "@2x"-style suffix before its extension, as in
 * "logo@1.5x.png"; group 1 is the number.
 */
object ImageDensity {
    val URL_DENSITY_PATTERN = Regex("""^.*@(\d+(?:\.\d+)?)x\.[A-Za-z0-9]+(?:[?#].*)?$""")
}
