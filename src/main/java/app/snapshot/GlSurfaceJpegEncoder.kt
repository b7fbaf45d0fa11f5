/*
 * Captures the pixels of the current EGL surface and writes them as a JPEG into a byte stream.
 * writeJpeg must run where the stored context and surface are current, otherwise it throws before
 * reading anything. The width and height come from stored values, or from a surface query when a
 * stored value is negative. Pixels are read as 4-byte RGBA into a direct buffer, copied into an
 * ARGB_8888 bitmap, compressed at quality 90, and the bitmap is then recycled.
 */
package app.snapshot

import android.graphics.Bitmap
import android.opengl.EGL14
import android.opengl.GLES20
import app.gl.StandardGlSolid
import com.calreren.android.TaggedHolder
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import r5.b_2
import r5.d_2
import r5.e

internal class GlSurfaceJpegEncoder : kotlinx.coroutines.flow.internal.a_2() {

    fun writeJpeg(os: ByteArrayOutputStream) {
        val holder = c as TaggedHolder
        val surface = d as e
        if (holder.eglContext != b_2(EGL14.eglGetCurrentContext()) ||
            surface != e(EGL14.eglGetCurrentSurface(d_2.h))) {
            throw RuntimeException("Expected EGL context/surface is not current")
        }
        var surfaceWidth = a
        if (surfaceWidth < 0) {
            val dimension = IntArray(1)
            EGL14.eglQuerySurface(holder.eglDisplay.a, surface.a, d_2.f, dimension, 0)
            surfaceWidth = dimension[0]
        }
        var surfaceHeight = b
        if (surfaceHeight < 0) {
            val dimension = IntArray(1)
            EGL14.eglQuerySurface(holder.eglDisplay.a, surface.a, d_2.g, dimension, 0)
            surfaceHeight = dimension[0]
        }
        val pixelBuffer =
            ByteBuffer.allocateDirect(surfaceWidth * surfaceHeight * 4) // RGBA
        pixelBuffer.order(ByteOrder.LITTLE_ENDIAN)
        GLES20.glReadPixels(
            0,
            0,
            surfaceWidth,
            surfaceHeight,
            GLES20.GL_RGBA,
            GLES20.GL_UNSIGNED_BYTE,
            pixelBuffer
        )
        StandardGlSolid.checkGlError("glReadPixels")
        // Rewinding makes the bitmap copy start from byte zero of the buffer.
        pixelBuffer.rewind()
        val bitmap =
            Bitmap.createBitmap(
                surfaceWidth,
                surfaceHeight,
                Bitmap.Config.ARGB_8888
            )
        bitmap.copyPixelsFromBuffer(pixelBuffer)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os)
        bitmap.recycle()
    }
}
