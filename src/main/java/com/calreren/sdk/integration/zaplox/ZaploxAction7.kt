/*
 * Opens a device for the serial in the first action parameter, using the same two guards as the
 * room action: a null or blank serial calls onMissingSerial, and no foreground access calls
 * onAccessDenied.
 */
package com.calreren.sdk.integration.zaplox

import values.asString
import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner

class ZaploxAction7(val params: ActionParameters, val extension: JGOZaploxExtension) :
    SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        val serialStr = params.resolveValue(0).asString()
        // This check comes before requestAccessLevel, so no access is requested for a missing
        // serial.
        if (serialStr.isNullOrBlank()) {
            extension.onMissingSerial()
            return
        }
        // Foreground access is required before the device can be used.
        if (!extension.requestAccessLevel().includesForegroundAccess) {
            extension.onAccessDenied()
            return
        }
        extension.openDevice(serialStr)
    }
}
