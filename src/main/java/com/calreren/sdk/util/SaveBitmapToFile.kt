package com.calreren.sdk.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

/**
 * Returns a file URI string for the JPEG, or null when compression reports failure.
 */
internal fun saveBitmapToFile(
    context: Context,
    bitmap: Bitmap,
    jpegQuality: Float
): String? {
    // The bellow line return a directory in internal storage
    var file = context.cacheDir

    // Create a file to save the image
    file = File.createTempFile("capture", ".jpg", file)

    val stream = FileOutputStream(file).use { out ->
        // Compress bitmap and save in jpg format
        bitmap.compress(Bitmap.CompressFormat.JPEG, (jpegQuality * 100).toInt(), out)
    }
    return if (stream) {
        Uri.fromFile(file).toString()
    } else null
}
