/*
 * Performs user actions over the main activity: taking a photo, picking a document or image, and
 * sharing. Each picker launches an Intent through activityLauncher.runWithActivity and suspends
 * until the result arrives. A missing or refused result becomes a CancellationException. Chosen
 * images then pass through transformCapturedImage, which can re-encode them. The companion cancels
 * a pending continuation when its dialog closes.
 */
package com.calreren.sdk.android.ui

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.calreren.android.ActivityHost
import com.calreren.android.JGOAndroidActivityInteractor
import com.calreren.android.ShutdownAwareContext
import com.calreren.sdk.android.JGOAndroidScanners
import com.calreren.sdk.android.ShareDialog2
import com.calreren.sdk.assets.loadBitmap
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.WebBridge
import com.calreren.sdk.network.CoilImageLoaderProvider
import com.calreren.sdk.ui.ActionScope
import com.calreren.sdk.ui.JGOCaptureOptions
import com.calreren.sdk.ui.JGOShareData
import com.calreren.sdk.ui.JGOShareDestination
import com.calreren.sdk.ui.tasks.TaskExecutor
import com.calreren.sdk.util.saveBitmapToFile
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class JGODialogRenderer internal constructor(
    internal val activity: JGOMainActivity,
    private val sdk: JGOLogger,
    internal val launcher: JGOAndroidScanners,
    private val taskRunner: TaskExecutor,
    private val activityLauncher: ActivityHost,
    private val imageLoader: CoilImageLoaderProvider,
    webBridge: WebBridge,
) : ActionScope {
    private val shareHandler = ShareDialog2(activity, sdk, webBridge)

    /** The activity the dialogs are shown over. */
    internal val context: JGOMainActivity
        get() = activity

    override suspend fun capturePhoto(options: JGOCaptureOptions): String {
        // The photo file is created on the IO dispatcher so the file system call stays off the
        // caller's thread.
        val file = withContext((taskRunner.platform as ShutdownAwareContext).ioDispatcher) {
            createPhotoFile()
        }
        // FileProvider.getUriForFile throws IllegalArgumentException if no provider with this
        // "<package>.joingofileprovider" authority is declared.
        val cameraImageUri = FileProvider.getUriForFile(
            activity,
            "${activity.packageName}.joingofileprovider",
            file,
        )
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera writes the image into the given URI and returns no data. Success is therefore
        // judged only by resultCode, and the content URI that was passed in is returned.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)

        val result = activityLauncher.runWithActivity {
            intent
        }
        if (result.resultCode != Activity.RESULT_OK) {
            throw CancellationException("No photo captured")
        }

        return transformCapturedImage(cameraImageUri.toString(), options)
    }

    override suspend fun selectDocument(options: JGOCaptureOptions): String {
        val result =
            activityLauncher.runWithActivity { Intent(Intent.ACTION_OPEN_DOCUMENT).setType("*/*") }

        // Missing data, or a blank URI, is treated as the user cancelling.
        val uri = result.data?.data?.toString()?.takeIf { !it.isBlank() }
            ?: throw CancellationException("Nothing selected")
        return transformCapturedImage(uri, options)
    }

    override suspend fun selectImage(options: JGOCaptureOptions): String {
        val result = activityLauncher.runWithActivity {
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        }
        val uri = result.data?.data?.toString()?.takeIf { !it.isBlank() }
            ?: throw CancellationException("Nothing selected")
        return transformCapturedImage(uri, options)
    }

    override suspend fun share(data: JGOShareData): JGOShareDestination =
        shareHandler.share(data) ?: throw CancellationException("User cancelled sharing")

    suspend fun transformCapturedImage(
        uri: String,
        options: JGOCaptureOptions,
    ): String {
        // Without re-encoding, the picked URI is returned as it is.
        if (!options.needsReencode) {
            return uri
        }

        val bitmap = loadBitmap(
            imageLoader = imageLoader.imageLoader,
            context = activity,
            url = uri,
            size = options.size,
            scale = options.scale,
        )
        // If the bitmap cannot be loaded, the original URI is returned instead of failing.
        return bitmap
            ?.let { saveBitmapToFile(activity, bitmap, options.quality) }
            ?: uri
    }

    internal companion object {
        /** Ends the pending dialog of [renderer] when it is dismissed or cancelled: see [cancelIfDismissed]. */
        @JvmStatic
        fun onDialogClosed(renderer: JGODialogRenderer, continuation: CancellableContinuation<*>) =
            cancelIfDismissed(renderer, continuation)

        fun cancelIfDismissed(this_: JGODialogRenderer, continuation: CancellableContinuation<*>) {
            // The isActive check means a dialog that closes after a button has already resumed the
            // continuation leaves that result in place.
            if (continuation.isActive) {
                continuation.cancel(CancellationException("Dismissed"))
            }
        }
    }
}
