package com.calreren.sdk.util

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import java.io.OutputStream

/**
 * A file created for saving downloaded contents into.
 */
interface FileSaveTarget {
    /** Null when the file can't be opened for writing. */
    fun openOutputStream(context: Context): OutputStream?
}

/**
 * A file in a public folder, reached through the storage access framework.
 */
class DocumentFileSaveTarget(val file: DocumentFile) : FileSaveTarget {
    override fun openOutputStream(context: Context): OutputStream? =
        context.contentResolver.openOutputStream(file.uri)
}
