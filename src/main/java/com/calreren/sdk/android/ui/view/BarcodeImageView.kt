/*
 * Draws a barcode for `content` in the chosen `format` as a bitmap the size of the view, using
 * ZXing's MultiFormatWriter. A size change re-renders through onSizeChanged, while changes to
 * `content` or `format` take effect only when renderBarcode is called. A zero size, blank content
 * or any encoding failure clears the image rather than leaving an old one. The bars are drawn
 * white and the background black so that setColor's filter can tint the bars and make the
 * background transparent.
 */
package com.calreren.sdk.android.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.calreren.sdk.box.JGOBarcodeFormat
import com.calreren.sdk.util.HexColor
import com.calreren.sdk.util.toArgbInt
import diagnostics.logError
import diagnostics.logWarning

class BarcodeImageView(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatImageView(context, attrs) {

    /**
     * Blank text counts as nothing to draw and clears the image.
     */
    var content: String = ""

    /**
     * Must be set before renderBarcode gets past its early return; reading it unset throws
     * UninitializedPropertyAccessException, which the RuntimeException catch below logs as an
     * error.
     */
    lateinit var format: JGOBarcodeFormat

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Width and height stay zero until layout, so the first real render usually happens here.
        renderBarcode()
    }

    fun renderBarcode() {
        // ZXing is asked for a matrix exactly width by height pixels, so a view without a size has
        // nothing to encode into.
        if (width == 0 || height == 0 || content.isBlank()) {
            setImageDrawable(null)
            return
        }

        val writer = MultiFormatWriter()
        // The when covers every JGOBarcodeFormat constant with no else, so a new constant fails
        // compilation here until it is mapped.
        var matrix = try {
            val barcodeFormat: BarcodeFormat = when (format) {
                JGOBarcodeFormat.QR -> BarcodeFormat.QR_CODE
                JGOBarcodeFormat.CODE_39 -> BarcodeFormat.CODE_39
                JGOBarcodeFormat.CODE_93 -> BarcodeFormat.CODE_93
                JGOBarcodeFormat.CODE_128 -> BarcodeFormat.CODE_128
                JGOBarcodeFormat.UPC_A -> BarcodeFormat.UPC_A
                JGOBarcodeFormat.UPC_E -> BarcodeFormat.UPC_E
                JGOBarcodeFormat.ITF -> BarcodeFormat.ITF
                JGOBarcodeFormat.EAN_8 -> BarcodeFormat.EAN_8
                JGOBarcodeFormat.EAN_13 -> BarcodeFormat.EAN_13
                JGOBarcodeFormat.PDF_417 -> BarcodeFormat.PDF_417
                JGOBarcodeFormat.CODABAR -> BarcodeFormat.CODABAR
                JGOBarcodeFormat.DATA_MATRIX -> BarcodeFormat.DATA_MATRIX
                JGOBarcodeFormat.AZTEC -> BarcodeFormat.AZTEC
            }
            writer.encode(
                content,
                barcodeFormat,
                width,
                height
            )
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Encoding failures such as content the format cannot hold are logged as warnings, and
            // only the broader RuntimeException is logged as an error; the specific catches must
            // stay above it or they would never be reached.
            e.logWarning()
            setImageDrawable(null)
            return
        } catch (e: IllegalArgumentException) {
            e.logWarning()
            setImageDrawable(null)
            return
        } catch (e: WriterException) {
            e.logWarning()
            setImageDrawable(null)
            return
        } catch (e: RuntimeException) {
            e.logError()
            setImageDrawable(null)
            return
        }

        // switch black and white
        repeat(matrix.width) { x ->
            repeat(matrix.height) { y ->
                if (matrix.get(x, y)) {
                    // After the inversion, encoded modules are off and become white pixels below,
                    // with the background black, matching what setColor's filter expects.
                    matrix.unset(x, y)
                } else {
                    matrix.set(x, y)
                }
            }
        }

        // Pixels are packed row by row at index y * width + x, so in a 200-wide matrix the point
        // (3, 2) lands at 403.
        val pixels = IntArray(matrix.width * matrix.height)
        repeat(matrix.height) { y ->
            val offset = y * matrix.width
            repeat(matrix.width) { x ->
                pixels[offset + x] = if (matrix[x, y]) Color.BLACK else Color.WHITE
            }
        }

        val bitmap = Bitmap.createBitmap(
            matrix.width,
            matrix.height,
            Bitmap.Config.ARGB_8888,
        )
        // The stride equals the matrix width because the rows were packed with no padding.
        bitmap.setPixels(pixels, 0, matrix.width, 0, 0, matrix.width, matrix.height)
        setImageBitmap(bitmap)
    }

    fun setColor(color: HexColor) {
        val androidColor = color.toArgbInt()
        // Channels are scaled to 0..1; a red component of 128 gives r ≈ 0.502, so a white source
        // pixel is drawn with red 128.
        val r: Float = (Color.red(androidColor)).toFloat() / 255
        val g: Float = (Color.green(androidColor)).toFloat() / 255
        val b: Float = (Color.blue(androidColor)).toFloat() / 255
        // White pixels take the given colour, black pixels become transparent (alpha follows red).
        colorFilter = ColorMatrixColorFilter(
            ColorMatrix(
                floatArrayOf(
                    r, 0f, 0f, 0f, 0f,
                    0f, g, 0f, 0f, 0f,
                    0f, 0f, b, 0f, 0f,
                    1f, 0f, 0f, 0f, 0f
                )
            )
        )
    }
}
