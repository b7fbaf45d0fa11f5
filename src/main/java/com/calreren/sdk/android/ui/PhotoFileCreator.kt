package com.calreren.sdk.android.ui

import android.annotation.SuppressLint
import android.os.Environment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.CancellationException

private class PhotoFileCreator(private val activity: JGODialogRenderer) {
    @SuppressLint("SimpleDateFormat")
    fun create(): File {
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // With no external files dir, this throws CancellationException rather than an I/O error.
        val storageDir: File = activity.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?: throw CancellationException("Could not determine external files dir")
        // createTempFile adds a random part after the prefix, so photos taken within the same
        // second still get distinct files.
        return File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            storageDir
        )
    }
}

/** An empty JPEG file in the app's pictures folder (which its file provider serves), for the camera to write into. */
internal fun JGODialogRenderer.createPhotoFile(): File = PhotoFileCreator(this).create()
