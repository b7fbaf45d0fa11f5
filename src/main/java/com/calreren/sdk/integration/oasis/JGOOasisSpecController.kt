package com.calreren.sdk.integration.oasis

import com.calreren.sdk.box.PlatformValueSource
import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.infra.DeviceInfo
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.integration.JGOAsyncConnectionStatus
import com.calreren.sdk.network.JGONetworkQueue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * What the Oasis connection needs from the SDK: the backend queue, the player variables, the
 * platform values and the beacon scanner.
 */
class OasisSpecDependencies(
    logger: JGOLogger,
    networkQueue: JGONetworkQueue,
    platform: DeviceInfo,
    variableRepository: VariableRepository,
    platformValues: PlatformValueSource,
    beaconScanner: BeaconScanner,
) {
    /** The tasks the state machine's handlers run. */
    val tasks: OasisTasks = OasisTasks(
        JGOOasisTasks(logger, networkQueue, variableRepository, platformValues, beaconScanner, platform),
        platformValues,
    )
}

/** The actions the extension sends to the connection state machine. */
object Actions {
    /** Scans for the nearest beacon and connects, submitting [params] with the pairing. */
    @Suppress("FunctionName")
    fun StartScan(params: Map<String, Any?>): Connect = Connect(params)

    /** Ends the current connection or scan. */
    @Suppress("FunctionName")
    fun Disconnect(): PendingCancel = PendingCancel
}

/**
 * Runs the Oasis connection state machine and publishes its state as the values of the oasis_*
 * variables.
 */
class JGOOasisSpecController(dependencies: OasisSpecDependencies) {
    private val stateMachine = OasisConnectionReducer(dependencies.tasks)

    /** The connection status, session id and device data of every state the machine enters. */
    val state: Flow<State> = stateMachine.state.map { State.of(it) }

    /** Sends [action] to the state machine. */
    suspend fun dispatch(action: Any) {
        stateMachine.dispatch(action)
    }

    /** The published part of a connection state. */
    data class State(
        val connectionStatus: JGOAsyncConnectionStatus,
        val sessionId: String?,
        val deviceData: Map<String, Any?>?,
    ) {
        companion object {
            /** The published part of the machine state [state]. */
            fun of(state: Any?): State {
                val session = when (state) {
                    is OasisStateProvider -> state.session
                    is Disconnecting -> state.session
                    else -> null
                }
                return State(statusOf(state), session?.sessionId, session?.deviceData)
            }

            private fun statusOf(state: Any?): JGOAsyncConnectionStatus = when (state) {
                is Scanning -> JGOAsyncConnectionStatus.SCANNING
                is Connecting -> JGOAsyncConnectionStatus.CONNECTING
                is OasisStateProvider -> JGOAsyncConnectionStatus.CONNECTED
                is Disconnecting -> JGOAsyncConnectionStatus.DISCONNECTING
                is Idle -> when (IdleReasonSwitchMap.`$SwitchMap$com$calreren$sdk$integration$oasis$JGOOasisConnection$State$Idle$Reason`[state.reason.ordinal]) {
                    2 -> JGOAsyncConnectionStatus.ENDED
                    3, 4, 6 -> JGOAsyncConnectionStatus.FAILED
                    5 -> JGOAsyncConnectionStatus.DISCONNECTED
                    else -> JGOAsyncConnectionStatus.INACTIVE
                }
                else -> JGOAsyncConnectionStatus.INACTIVE
            }
        }
    }
}
