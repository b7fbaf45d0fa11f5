package com.calreren.sdk.android.ui.compose

import android.graphics.Bitmap
import androidx.compose.runtime.X_2
import androidx.compose.ui.graphics.I_2
import androidx.compose.ui.graphics.L_2
import androidx.compose.ui.graphics.h_2
import androidx.compose.ui.graphics.w_2
import com.calreren.sdk.ui.JGOCaptureOptions
import io.github.joelkanyi.sain.SignatureState
import java.io.ByteArrayOutputStream
import java.util.UUID

internal suspend fun captureSignature(
    options: JGOCaptureOptions,
    signatureState: SignatureState,
    signatureBgColor: X_2<w_2>,
): String? {
    // Returns null when there is nothing captured yet, so no file is written.
    val strokesAndPaths: L_2 = signatureState.signature.value ?: return null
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
    val fs = p7.r_2.a
    // A random UUID name keeps repeated captures from overwriting each other's files.
    val file: p7.E_2 = r7.c_2.b(p7.r_2.b, Z5.i_2.c("${UUID.randomUUID()}.jpg", false), false)
    p7.b_2.b(fs.G(file, false)).use { s ->
        s.a0(byteArray)
    }
    return "file://${fs.J(file)}"
}
