/*
 * Runs the SG_CONNECT action: it resolves a card number, makes sure Bluetooth permission covers
 * foreground use and Bluetooth is on, then hands the card number to the extension's
 * checkSuitabilityAndConnect. Each failed step is logged and ends the run with Unit, so the
 * connect call is reached only when all three checks pass.
 */
package com.calreren.sdk.integration.sgconnect

import values.stringOrNull
import com.calreren.android.JGOAndroidSystemSettings
import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.infra.JGOAppPermission
import com.calreren.sdk.util.JGOLogLevel

public class JGOADSGConnect(
    private val params: ActionParameters,
    private val sg: JGOSGConnectExtension,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext): Any? {
        // the card number comes from the first parameter, else from the "cardid" variable
        val cardNumber = params.resolveValue(0).stringOrNull()?.ifBlank { null }
            ?: context.viewport.findVariable(
                "cardid",
            )?.value?.toString()?.ifBlank { null } ?: run {
                context.logger.log(JGOLogLevel.DEBUG) { "Card number is missing" }
                // This return leaves run itself, not just the run block, so a blank or missing
                // parameter together with a blank or missing variable stops the action here.
                return Unit
            }

        // request and confirm bluetooth permission
        val permission = JGOAppPermission.BLUETOOTH
        val permissionLevel = context.gestureHandler.requestPermission(permission)
        // Only foreground access counts; any level without it ends the action before Bluetooth is
        // checked.
        if (!permissionLevel.includesForegroundAccess) {
            context.logger.log(JGOLogLevel.INFO) { "Bluetooth permission not granted" }
            return Unit
        }
        // confirm bluetooth is enabled
        val isBluetoothEnabled =
            (context.animationRunner as JGOAndroidSystemSettings).awaitBluetoothEnabled()
        return if (isBluetoothEnabled) {
            // The connect call is awaited, so the action completes only after the extension has
            // finished.
            sg.checkSuitabilityAndConnect(cardNumber)
            Unit
        } else {
            context.logger.log(JGOLogLevel.INFO) { "Bluetooth is not enabled" }
            Unit
        }
    }

    override fun toString(): String = "SG_CONNECT"

    public companion object
}
