/*
 * Captures the drawn signature as a JPEG in the system temporary directory and returns a file URI
 * for it, or null when nothing has been drawn. The signature bitmap is drawn over a rectangle
 * filled with the current background color, compressed in memory, then written out through a
 * buffered okio sink.
 */
package com.calreren.sdk.android.ui.compose

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.asAndroidBitmap
import com.calreren.sdk.ui.JGOCaptureOptions
import io.github.joelkanyi.sain.SignatureState
import java.io.ByteArrayOutputStream
import java.util.UUID
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toPath
import okio.buffer

internal suspend fun captureSignature(
    options: JGOCaptureOptions,
    signatureState: SignatureState,
    signatureBgColor: MutableState<Color>,
): String? {
    // Returns null early when no signature bitmap exists yet, so no file is created.
    val strokesAndPaths: ImageBitmap = signatureState.signature.value ?: return null
    val signatureBitmap = strokesAndPaths.asAndroidBitmap()
    // Draws the signature on top of its background color, since JPEG has no transparency
    val image = ImageBitmap(signatureBitmap.width, signatureBitmap.height, ImageBitmapConfig.Argb8888)
    val canvas = Canvas(image)
    canvas.drawRect(0f, 0f, signatureBitmap.width.toFloat(), signatureBitmap.height.toFloat(), Paint().apply {
        color = signatureBgColor.value
    })
    canvas.drawImage(strokesAndPaths, Offset.Zero, Paint())

    val format = Bitmap.CompressFormat.JPEG
    // Scales the fractional quality option to the integer quality that Bitmap.compress takes,
    // truncating, so 0.85 becomes 85.
    val quality = (options.quality * 100).toInt()

    val byteArray = image.asAndroidBitmap().let { mergedBitmap ->
        ByteArrayOutputStream().use {
            mergedBitmap.compress(format, quality, it)
            it.toByteArray()
        }
    }

    // Writes the JPEG under a random name in the temporary directory and returns a file:// URI for it
    val fs = FileSystem.SYSTEM
    val file: Path = FileSystem.SYSTEM_TEMPORARY_DIRECTORY.resolve("${UUID.randomUUID()}.jpg".toPath(false), false)
    fs.sink(file, false).buffer().use { s ->
        s.write(byteArray)
    }
    // Canonicalize gives the absolute real path, so the URI does not depend on symlinks in the
    // temporary directory path.
    return "file://${fs.canonicalize(file)}"
}
