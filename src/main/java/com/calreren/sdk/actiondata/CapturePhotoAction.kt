/*
 * Captures a photo through the input controller, but only after the camera permission request
 * grants foreground access. The capture options are parsed from the parameters starting at index
 * 0.
 */
package com.calreren.sdk.actiondata

import com.calreren.sdk.infra.JGOAppPermission
import com.calreren.sdk.ui.JGOCaptureOptions.Companion as CaptureOptionsParser
import com.calreren.sdk.ui.CapturePhoto as JGOCapturePhoto

public class JGOCapturePhotoActionHandler(
    private val params: ActionParameters
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext): String? {
        val access = context.gestureHandler.awaitPermissionRequest(JGOAppPermission.CAMERA)
        if (!access.includesForegroundAccess) return null

        return try {
            context.inputController.await(
                JGOCapturePhoto(
                    options = CaptureOptionsParser.parse(params, 0)
                )
            ) as String?
        } catch (e: Throwable) {
            // Any failure during capture becomes a null result instead of propagating, including a
            // non-string result that fails the cast.
            null
        }
    }

    public companion object
}
