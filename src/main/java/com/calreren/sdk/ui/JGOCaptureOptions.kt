/*
 * Holds capture settings for photo actions and parses them from action parameters. parse reads
 * mime types at index 0 and reads quality, size and scale at indices shifted by offset, falling
 * back to defaults. The derived properties then pick out the image types and decide whether a
 * captured image must be re-encoded.
 */
package com.calreren.sdk.ui

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.box.ImageSize
import conversion.clamp
import conversion.toFloatValue
import conversion.toStringList
import values.toStringValue

public data class JGOCaptureOptions(
    val mimeTypes: Set<String>,
    val quality: Float,
    val size: ImageSize?,
    val scale: JGOImageCaptureScale,
) {
    val imageMimeTypes: Set<String> get() = this.mimeTypes.filter {
        it.startsWith("image/")
    }.toSet()

    val needsReencode: Boolean get() {
        val imageMimeTypes = this.imageMimeTypes
        val isJustJpegRequested = imageMimeTypes.size == 1 && imageMimeTypes.first() == "image/jpeg"
        val isNotAnyImageRequested = this.mimeTypes.isNotEmpty() && (
            !this.mimeTypes.contains("*/*") &&
                !this.mimeTypes.contains("image/*") &&
                !this.mimeTypes.contains("image/jpeg")
            )
        // With empty mime types, quality 0.8 and no size, the result is true because quality is
        // below 1. With quality 1.0 and no size it is false. With only "image/png" the result is
        // false, since no image type that allows JPEG is requested.
        return isJustJpegRequested || !(
            isNotAnyImageRequested ||
                (!(this.quality < 1.0f) && this.size == null)
            )
    }

    companion object {
        fun parse(params: ActionParameters, offset: Int): JGOCaptureOptions {
            val mimeTypes: Set<String> = params.resolveValue(0).toStringList().let { list ->
                val s = list.toSet()
                if (s.contains("*/*")) {
                    // "*/*" means all types allowed, so our mime types set is empty
                    emptySet()
                } else {
                    s
                }
            }

            // A null quality gives 1.0. Other values are clamped, so 0.05 becomes 0.1 and 1.5
            // becomes 1.0.
            val quality = params.resolveValue(1 + offset).toFloatValue()?.let {
                clamp(it, 0.1f, 1.0f)
            } ?: 1.0f

            // The size must be WIDTHxHEIGHT with integer parts, so "640x480" gives 640 by 480.
            // Inputs such as "640", "640x", "axb" or "640X480" give null.
            val size = params.resolveValue(2 + offset).toStringValue()?.takeIf { it.isNotBlank() }?.let { str ->
                val values = str.split("x")
                if (values.size == 2) {
                    val w = values[0].toIntOrNull()
                    val h = values[1].toIntOrNull()
                    if (w != null && h != null) {
                        ImageSize(w, h)
                    } else {
                        null
                    }
                } else {
                    null
                }
            }

            // The scale text is matched against jsonValue ignoring case. Unknown or missing text
            // falls back to CONTAIN.
            val scale = params.resolveValue(3 + offset).toStringValue().let {
                val result = JGOImageCaptureScale.values().firstOrNull { possible ->
                    possible.jsonValue.equals(it, ignoreCase = true)
                }
                result
            } ?: JGOImageCaptureScale.CONTAIN

            return JGOCaptureOptions(
                mimeTypes = mimeTypes,
                quality = quality,
                size = size,
                scale = scale,
            )
        }
    }
}
