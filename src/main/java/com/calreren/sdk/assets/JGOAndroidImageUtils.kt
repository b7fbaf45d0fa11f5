/*
 * Loads an image through a Coil ImageLoader and returns it as a software Bitmap. It returns null
 * when the load yields no image or the drawable is not a BitmapDrawable.
 */
package com.calreren.sdk.assets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import coil3.ImageLoader
import coil3.asDrawable
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.size.Scale
import com.calreren.sdk.box.ImageSize
import com.calreren.sdk.ui.JGOImageCaptureScale

internal suspend fun loadBitmap(
    imageLoader: ImageLoader,
    context: Context,
    url: String,
    size: ImageSize?,
    scale: JGOImageCaptureScale,
): Bitmap? {
    val request = ImageRequest.Builder(context)
        .data(url)
        // Hardware bitmaps cannot be read back, so a software bitmap is requested.
        .allowHardware(false)
        .apply {
            if (size != null) {
                size(width = size.width, height = size.height)
            }
        }
        .scale(
            when (scale) {
                // COVER maps to FILL, so both sides reach at least the target size; CONTAIN maps
                // to FIT, so both sides stay within it.
                JGOImageCaptureScale.COVER -> Scale.FILL
                JGOImageCaptureScale.CONTAIN -> Scale.FIT
            }
        )
        .build()

    val result = imageLoader.execute(request)
    val image = result.image ?: return null
    val drawable = image.asDrawable(context.resources)
    // Any other drawable type yields null rather than a rasterised copy.
    return (drawable as? BitmapDrawable)?.bitmap
}
