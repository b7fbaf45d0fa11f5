package com.calreren.sdk.android.ui

import android.content.Intent
import com.calreren.sdk.ui.JGOCaptureOptions

/*
 * The UI-thread work the dialog renderer posts to its activity (kinds 26 and 27 of the merged
 * RunnableTask, which stays out of the build); the answers come back with request code 368.
 */

/** Starts [intent] over the renderer's activity. */
internal class ActivityResultRunnable(
    private val renderer: JGODialogRenderer,
    private val intent: Intent,
) : Runnable {
    override fun run() = renderer.activity.startActivityForResult(intent, 368)
}

/**
 * Opens the system's document picker for the types [options] asks for. When it asks for images
 * that must be re-encoded, the image types collapse into the one wildcard image type.
 */
internal class DocumentPickerRunnable(
    private val options: JGOCaptureOptions,
    private val renderer: JGODialogRenderer,
) : Runnable {
    override fun run() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
        var mimeTypes: Set<String> = options.mimeTypes
        if (options.imageMimeTypes.isNotEmpty() && options.needsReencode) {
            mimeTypes = setOf("image/*") + mimeTypes.filterNot { it.startsWith("image/") }
        }
        renderer.activity.startActivityForResult(
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray()),
            368,
        )
    }
}
