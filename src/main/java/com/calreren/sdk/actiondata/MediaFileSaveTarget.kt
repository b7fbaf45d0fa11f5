package com.calreren.sdk.actiondata

import android.content.Context
import com.anggrayudi.storage.media.MediaFile
import com.calreren.sdk.util.FileSaveTarget
import java.io.OutputStream

/**
 * A file in the media store's downloads collection.
 */
class MediaFileSaveTarget(val file: MediaFile) : FileSaveTarget {
    override fun openOutputStream(context: Context): OutputStream? = file.openOutputStream()
}
