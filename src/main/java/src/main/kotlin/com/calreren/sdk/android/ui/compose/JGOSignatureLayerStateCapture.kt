package com.calreren.sdk.android.ui.compose

import android.graphics.Bitmap
import androidx.compose.runtime.X_2
import androidx.compose.ui.graphics.I_2
import androidx.compose.ui.graphics.L_2
import androidx.compose.ui.graphics.h_2
import androidx.compose.ui.graphics.w_2
import com.calreren.sdk.ui.JGOCaptureOptions
import io.github.joelkanyi.sain.f_2
import java.io.ByteArrayOutputStream
import java.util.UUID
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toPath
import okio.buffer

internal suspend fun captureSignature(
    options: JGOCaptureOptions,
    signatureState: f_2,
    signatureBgColor: X_2<w_2>,
): String? {
    // Returns null when there is nothing captured yet, so no file is written.
    val strokesAndPaths: L_2 = signatureState.b.value ?: return null
    val signatureBitmap = (strokesAndPaths as h_2).a
    // Draws the signature on top of its background color, since JPEG has no transparency
    val image = I_2.g(signatureBitmap.width, signatureBitmap.height, 0, 24)
    val canvas = I_2.a(image)
    canvas.n(0f, 0f, signatureBitmap.width.toFloat(), signatureBitmap.height.toFloat(), I_2.i().apply {
        g(signatureBgColor.value)
    })
    canvas.q(strokesAndPaths, I_2.i())

    val format = Bitmap.CompressFormat.JPEG
    // options.quality is expected as a fraction: 0.857 becomes JPEG quality 85, since toInt
    // truncates.
    val quality = (options.quality * 100).toInt()

    val byteArray = I_2.o(image).let { mergedBitmap ->
        ByteArrayOutputStream().use {
            mergedBitmap.compress(format, quality, it)
            it.toByteArray()
        }
    }

    // Writes the JPEG under a random name in the temporary directory and returns a file:// URI for it
    val fs = FileSystem.SYSTEM
    // A random UUID name keeps repeated captures from overwriting each other's files.
    val file: Path = FileSystem.SYSTEM_TEMPORARY_DIRECTORY.resolve("${UUID.randomUUID()}.jpg".toPath(false), false)
    fs.sink(file, false).buffer().use { s ->
        s.write(byteArray)
    }
    return "file://${fs.canonicalize(file)}"
}
