/*
 * Scans a card against a regex taken from parameter 0 once the camera permission request grants
 * foreground access. The scanned string, or null, goes to the base class's shared scan-result
 * handling and is then returned.
 */
package com.calreren.sdk.actiondata

import values.toKString
import com.calreren.sdk.infra.JGOAppPermission
import com.calreren.sdk.ui.ScanCard as JGOShowScanCard

public class JGOCardScanActionHandler(
    private val params: JGOActionParameters
) : JGOScanResultAction(params) {
    override val scanPattern: String = "scan_value"
    override val matchIndex: Int = 2

    override suspend fun execute(context: JGOActionExecutionContext): String? {
        // A missing pattern ends the action with null before any permission is requested.
        val regex = params.resolveValue(0).toKString()?.toRegex() ?: return null

        val access = context.gestureHandler.awaitPermissionRequest(JGOAppPermission.CAMERA)
        if (!access.includesForegroundAccess) return null

        val result = context.inputController.await(
            JGOShowScanCard(
                regex = regex,
            )
        ) as String?

        performWithScanResult(context, result)
        return result
    }

    override fun toString(): String = "CARD_SCAN"
}
