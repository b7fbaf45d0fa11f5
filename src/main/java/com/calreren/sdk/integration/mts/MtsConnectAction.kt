/*
 * Runs MTS_CONNECT by collecting track1 card data and a slot index, then checking that Bluetooth
 * permission is granted and that Bluetooth is on. Only after both checks pass does it ask the
 * extension to connect. Each failed precondition logs a message and returns without connecting.
 */
package com.calreren.sdk.integration.mts

import com.calreren.android.JGOAndroidSystemSettings
import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.infra.JGOAppPermission
import com.calreren.sdk.util.JGOLogLevel
import com.calreren.sdk.util.ValueConverter
import values.asIntOrNull
import values.asStringOrNull

internal class MtsConnectAction(
    private val params: ActionParameters,
    private val extension: JGOMTSExtension,
) : SuspendActionRunner {
    override fun toString(): String = "MTS_CONNECT"
    override suspend fun run(context: JGOActionExecutionContext) {
        // If the first parameter is missing or blank, the viewport's "track1" value is serialized
        // to JSON and used instead.
        val track1 = params.resolveValue(0).asStringOrNull()?.takeIf { it.isNotBlank() } ?: run {
            val keysVal = context.viewport.getValue("track1")
            ValueConverter.toJsonString(keysVal)
        }

        // A missing or non-integer second parameter selects slot 0.
        val slotIndex = params.resolveValue(1).asIntOrNull() ?: 0
        // The viewport fallback can itself be null or blank, so the check is repeated here on the
        // final value.
        if (track1.isNullOrBlank()) {
            context.logger.log(JGOLogLevel.ERROR, "JGOMTSExtension") { "MTS_CONNECT: no track1 data" }
            return
        }

        val bluetoothPermission =
            context.gestureHandler.requestPermission(JGOAppPermission.BLUETOOTH)
        // Only foreground access is required; a denied request stops the action quietly at INFO
        // level.
        if (!bluetoothPermission.includesForegroundAccess) {
            context.logger.log(JGOLogLevel.INFO, "JGOMTSExtension") { "MTS_CONNECT: no bluetooth permission" }
            return
        }

        // The animation runner is cast to the Android settings type to wait for Bluetooth to be
        // enabled; any other runner type throws here.
        val bluetoothStateMonitor = context.animationRunner as JGOAndroidSystemSettings
        if (!bluetoothStateMonitor.awaitBluetoothEnabled()) {
            context.logger.log(JGOLogLevel.INFO, "JGOMTSExtension") { "MTS_CONNECT: bluetooth not enabled" }
            return
        }

        // Only ERROR is logged. CONNECTED and WRITING_CARD_DATA both end the action silently.
        if (extension.connect(track1, slotIndex) == JGOMTSExtension.SlotConnectionState.ERROR) {
            context.logger.log(JGOLogLevel.ERROR, "JGOMTSExtension") { "MTS_CONNECT: slot $slotIndex not connected" }
        }
    }
}
