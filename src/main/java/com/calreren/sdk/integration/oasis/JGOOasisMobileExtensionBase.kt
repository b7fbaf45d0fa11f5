/*
 * Base bridge that exposes an Oasis connection flow to the host through instance variables and
 * actions. It declares a supported flag plus status, session id and device data variables, and
 * keeps the last three in step with the spec controller by collecting its state in a background
 * task. OASIS action types become runner objects that receive this instance, and scanAndConnect
 * dispatches StartScan only after Bluetooth access and adapter checks pass. Web messages, embeds
 * and share actions do nothing or return null here.
 */
package com.calreren.sdk.integration.oasis

import com.calreren.android.BluetoothStateMonitor
import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionType
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox
import com.calreren.sdk.infra.ExtensionContext
import com.calreren.sdk.infra.JGOAppPermission
import com.calreren.sdk.infra.WebBridge
import com.calreren.sdk.integration.JGOAsyncConnectionStatus
import com.calreren.sdk.monitor.BooleanType
import com.calreren.sdk.monitor.ObjectType
import com.calreren.sdk.monitor.StringType
import com.calreren.sdk.util.JGOLogLevel

internal abstract class JGOOasisMobileExtensionBase(internal val context: ExtensionContext) : WebBridge {
    /**
     * Starts as the INACTIVE content value, so readers see a defined status before the controller
     * emits any state.
     */
    private val status = context.variableRepository
        .createInstanceVariable("oasis_status", StringType, JGOAsyncConnectionStatus.INACTIVE.contentValue)

    /**
     * Null until the first emitted state carries a session id.
     */
    private val sessionId = context.variableRepository
        .createInstanceVariable("oasis_session_id", StringType, null)

    private val deviceData = context.variableRepository
        .createInstanceVariable("oasis_device_data", ObjectType, null)

    protected val jgoOasisSpecController: JGOOasisSpecController = JGOOasisSpecController(
        OasisSpecDependencies(
            context.logger,
            context.networkQueue,
            context.platform,
            context.variableRepository,
            context.globals,
            context.beaconScanner,
        )
    )

    init {
        context.variableRepository
            .createInstanceVariable("oasis_supported", BooleanType, true)

        // Collection runs in the background, so construction returns at once; each emitted state
        // rewrites all three variables together.
        context.executor.launchBackground {
            jgoOasisSpecController.state.collect { state ->
                // Mirror the state machine's output into the oasis_* variables
                status.setValue(state.connectionStatus.contentValue)
                sessionId.setValue(state.sessionId)
                deviceData.setValue(state.deviceData)
            }
        }
    }

    /**
     * Permission is requested before Bluetooth is enabled; if either step fails the method logs at
     * debug level and returns without dispatching, leaving the status as it was.
     */
    internal suspend fun scanAndConnect(params: Map<String, Any?>) {
        val permission = context.appPermissions.requestPermission(JGOAppPermission.BLUETOOTH)
        if (!permission.includesForegroundAccess) {
            context.logger.log(JGOLogLevel.DEBUG) { "Permissions was not granted, unable to enable Bluetooth" }
            return
        }

        // The cast throws ClassCastException if the platform's system settings object does not
        // implement BluetoothStateMonitor.
        val systemSettings = context.systemSettings as BluetoothStateMonitor
        val success = systemSettings.awaitBluetoothEnabled()
        if (!success) {
            context.logger.log(JGOLogLevel.DEBUG) { "User canceled Bluetooth permission" }
            return
        }

        // Fire scan now that permissions have been granted
        jgoOasisSpecController.dispatch(Actions.StartScan(params))
    }

    /** The connection state machine the actions dispatch to. */
    internal val stateMachine: JGOOasisSpecController get() = jgoOasisSpecController

    override fun onWebMessage(message: Map<*, *>) {
    }

    override suspend fun getEmbed(type: JGOEmbedBox.EmbedType): Any? {
        return null
    }

    /**
     * Each runner receives this bridge; any action type not listed yields null.
     */
    override fun getAction(params: ActionParameters): SuspendActionRunner? =
        when (params.actionType) {
            JGOActionType.OASIS_CONNECT -> OasisDataAction(params, this)
            // Pairing sends the code the user typed in, with the action's device data.
            JGOActionType.OASIS_PAIR -> OasisPairDeviceAction(params, this)
            // The reset action needs only the bridge, not the action's parameters.
            JGOActionType.OASIS_DISCONNECT -> OasisResetAction(this)
            else -> null
        }

    override fun getShareAction(): Function2<*, *, *>? {
        return null
    }

    companion object
}
