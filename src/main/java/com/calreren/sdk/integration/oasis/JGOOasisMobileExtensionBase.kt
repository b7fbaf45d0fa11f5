package com.calreren.sdk.integration.oasis

import com.calreren.android.BluetoothStateMonitor
import com.calreren.sdk.actiondata.ActionContext
import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.ActionType
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox
import com.calreren.sdk.infra.ExtensionContext
import com.calreren.sdk.infra.JGOAppPermission
import com.calreren.sdk.infra.WebBridge
import com.calreren.sdk.integration.JGOAsyncConnectionStatus
import com.calreren.sdk.monitor.BooleanType
import com.calreren.sdk.monitor.ObjectType
import com.calreren.sdk.monitor.StringType
import com.calreren.sdk.ui.tasks.TaskExecutor
import com.calreren.sdk.util.JGOLogLevel

/**
 * The oasis_* variables start as INACTIVE and null until the controller's state is first
 * collected.
 */
abstract class JGOOasisMobileExtensionBase(protected val context: ExtensionContext) : WebBridge {
    protected val status = context.variableRepository
        .createInstanceVariable("oasis_status", StringType, JGOAsyncConnectionStatus.INACTIVE.contentValue)

    protected val sessionId = context.variableRepository
        .createInstanceVariable("oasis_session_id", StringType, null)

    protected val deviceData = context.variableRepository
        .createInstanceVariable("oasis_device_data", ObjectType, null)

    protected val jgoOasisSpecController: JGOOasisSpecController = JGOOasisSpecController(
        OasisSpecDependencies(
            context.logger,
            context.web,
            context.platform,
            context.variableRepository,
            context.analytics,
            context.clock,
        )
    )

    /**
     * Set to true once here and never changed by this class.
     */
    init {
        context.variableRepository
            .createInstanceVariable("oasis_supported", BooleanType, true)

        // This collection keeps running in the background, so the oasis_* variables are updated
        // only from the controller's state.
        TaskExecutor.launchBackgroundDefault(context.executor) {
            jgoOasisSpecController.state.collect { state ->
                // Mirror the state machine's output into the oasis_* variables
                status.value = state.connectionStatus.contentValue
                sessionId.value = state.sessionId
                deviceData.value = state.deviceData
            }
        }
    }

    /**
     * Order matters: the scan is dispatched only after the Bluetooth permission grants foreground
     * access and Bluetooth is enabled. Either failure returns quietly, without dispatching
     * anything to the controller.
     */
    private suspend fun scanAndConnect(params: Map<String, Any?>) {
        val permission = context.appPermissions.requestPermission(JGOAppPermission.BLUETOOTH)
        if (!permission.includesForegroundAccess) {
            context.log(JGOLogLevel.DEBUG) { "Permissions was not granted, unable to enable Bluetooth" }
            return
        }

        // The cast throws if the platform's systemSettings is not a BluetoothStateMonitor, so this
        // path needs that implementation.
        val systemSettings = context.systemSettings as BluetoothStateMonitor
        val success = systemSettings.awaitBluetoothEnabled()
        if (!success) {
            context.log(JGOLogLevel.DEBUG) { "User canceled Bluetooth permission" }
            return
        }

        // Fire scan now that permissions have been granted
        jgoOasisSpecController.dispatch(Actions.StartScan(params))
    }

    override fun onWebMessage(message: Map<String, Any?>) {
    }

    override suspend fun getEmbed(type: JGOEmbedBox.EmbedType): Any? {
        return null
    }

    /**
     * Action types other than the three OASIS ones yield null.
     */
    override fun getAction(params: ActionParameters): SuspendActionRunner? =
        when (params.actionType) {
            ActionType.OASIS_CONNECT -> object : SuspendActionRunner {
                override suspend fun perform(actionContext: ActionContext) {
                    scanAndConnect(params.arguments)
                }
            }
            // Pairing runs the same permission-and-scan flow as connecting, passing the action's
            // arguments on to StartScan.
            ActionType.OASIS_PAIR -> object : SuspendActionRunner {
                override suspend fun perform(actionContext: ActionContext) {
                    scanAndConnect(params.arguments)
                }
            }
            ActionType.OASIS_DISCONNECT -> object : SuspendActionRunner {
                override suspend fun perform(actionContext: ActionContext) {
                    jgoOasisSpecController.dispatch(Actions.Disconnect())
                }
            }
            else -> null
        }

    override fun getShareAction(): BindFunction? {
        return null
    }

    companion object
}
