/*
 * Scans a QR code once the camera permission request grants foreground access, then hands the
 * result to the base class's shared scan-result handling and returns it.
 */
package com.calreren.sdk.actiondata

import com.calreren.sdk.infra.JGOAppPermission
import com.calreren.sdk.ui.JGOShowScanQRCode

public class JGOQrScanActionHandler(
    params: JGOActionParameters
) : JGOScanResultAction(params) {
    override val scanPattern: String = "qr_scan_value"
    override val matchIndex: Int = 1

    override suspend fun execute(context: JGOActionExecutionContext): String? {
        val access = context.gestureHandler.awaitPermissionRequest(JGOAppPermission.CAMERA)
        if (!access.includesForegroundAccess) return null

        // The scan request is a single object with no options, unlike the card scan, which builds
        // one with a pattern.
        val result = context.inputController.await(JGOShowScanQRCode) as String?

        performWithScanResult(context, result)
        return result
    }

    override fun toString(): String = "QR_SCAN"
}
