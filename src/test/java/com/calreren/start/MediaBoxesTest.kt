package com.calreren.start

import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.calreren.sdk.android.ui.view.BarcodeImageView
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The barcode views under [view]. */
private fun barcodeViews(view: View): List<View> = when (view) {
    is BarcodeImageView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { barcodeViews(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * Media scene (stubs/backend/media) from the app's start: each barcode box draws a code that zxing reads
 * back as its data, a QR code, a Code 128 and, for a format the code does not know, its fallback QR code (E14); a
 * stroke dragged on the signature pad is captured as a JPEG of the stroke over the pad's background, and CLEAR_SIGNATURE
 * wipes the pad (E15).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaBoxesTest {
    @Test
    fun barcodesDecodeAndTheSignatureIsCaptured() {
        runApp(File("stubs/backend/media")) { _, activity ->
            val capture = awaitValue { nodeShowing(activity.window.decorView, "Capture") }
            val view = composeView(activity.window.decorView)!!
            val codes = awaitValue { barcodeViews(view).takeIf { it.size == 3 && it.all { v -> v.width > 0 } } }
            val screen = pixels(view)
            val read = codes.map { code ->
                val at = IntArray(2).also { code.getLocationInWindow(it) }
                val area = IntArray(code.width * code.height)
                for (y in 0 until code.height) System.arraycopy(screen, (at[1] + y) * view.width + at[0], area, y * code.width, code.width)
                MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(code.width, code.height, area))))
                    .let { "${it.barcodeFormat} ${it.text}" }
            }
            assertEquals(listOf("QR_CODE https://example.com/media", "QR_CODE Unknown format", "CODE_128 MEDIA-128"), read)

            // The pad (220 x 100) stands right above "Capture".
            val padMiddle = capture.boundsInRoot.top - 50f
            fun darkOnPad() = pixels(view).let { now ->
                (20 until 200).any { x -> Color.red(now[padMiddle.toInt() * view.width + x]) < 100 }
            }
            fun shown(text: String) = awaitValue { nodeShowing(activity.window.decorView, text) }
            shown("Blank pad")
            drag(view, 20f, padMiddle, 200f, padMiddle)
            assertTrue(awaitValue { darkOnPad().takeIf { it } })
            shown("Signed pad")
            tap(activity.window.decorView, "Capture")
            val uri = Uri.parse(dialogTexts().first { it.startsWith("file://") })
            val picture = File(uri.path!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            val colours = IntArray(picture.width * picture.height).also { picture.getPixels(it, 0, picture.width, 0, 0, picture.width, picture.height) }
            assertTrue(colours.any { Color.red(it) < 60 && Color.green(it) < 60 })
            assertTrue(colours.any { Color.red(it) > 200 && Color.green(it) > 200 && Color.blue(it) < 60 })
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            tap(activity.window.decorView, "Clear")
            assertTrue(awaitValue { (!darkOnPad()).takeIf { it } })
            shown("Blank pad")
        }
    }
}
