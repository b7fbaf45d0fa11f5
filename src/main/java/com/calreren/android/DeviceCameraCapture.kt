package com.calreren.android

import com.calreren.sdk.infra.JGOAppPermission
import com.calreren.sdk.ui.CapturePhoto
import com.calreren.sdk.ui.JGOCaptureOptions
import com.calreren.sdk.ui.SelectImage
import java.util.concurrent.CancellationException

/**
 * Takes a photo with the device's camera as CAPTURE_PHOTO does (the app's camera flow with [options]), for the ID
 * capture extensions whose vendor camera isn't had here. Null when the camera permission is refused or the user
 * leaves the camera without a photo.
 */
internal suspend fun ComponentHolder.capturePhoto(options: JGOCaptureOptions): String? {
    val access = infra.appPermissions.awaitPermissionRequest(JGOAppPermission.CAMERA)
    if (!access.includesForegroundAccess) return null
    return try {
        infra.dialogs.await(CapturePhoto(options)) as String?
    } catch (e: CancellationException) {
        null
    }
}

/** Picks an image from the device's gallery as SELECT_IMAGE does; null when nothing is picked. */
internal suspend fun ComponentHolder.selectImage(options: JGOCaptureOptions): String? = try {
    infra.dialogs.await(SelectImage(options)) as String?
} catch (e: CancellationException) {
    null
}
