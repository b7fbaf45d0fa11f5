/*
 * Lets a WebBridge answer kiosk actions by mapping each action type to a runner, using either
 * KioskActionRunner or KioskTaskRunner. Every runner receives this bridge, and all but one also
 * get the action parameters and an integer selector. The other bridge hooks do nothing: web
 * messages are ignored, and no embed or share action is provided.
 */
package com.calreren.sdk.integration.kiosk

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionType
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox.EmbedType
import com.calreren.sdk.infra.WebBridge
import kotlin.time.Duration.Companion.seconds
import kioskactions.KioskActionRunner
import kioskactions.KioskTaskRunner

class JGOKioskExtension : WebBridge {
    /**
     * Unlisted action types return null, so the caller gets no runner for them.
     */
    override fun getAction(params: ActionParameters): SuspendActionRunner? = when (params.actionType) {
        JGOActionType.LOAD_RAR_FILE_ACTION -> KioskActionRunner(0, params, this)
        JGOActionType.SHOW_ID_SCANNER_ACTION -> KioskTaskRunner(0, params, this)
        JGOActionType.LOG_DEBUG_MESSAGE_ACTION -> KioskActionRunner(1, params, this)
        JGOActionType.LOG_VERBOSE_MESSAGE_ACTION -> KioskActionRunner(2, params, this)
        JGOActionType.CHECK_ID_SCANNER_CONNECTION ->  KioskTaskRunner(1, params, this)
        // Only this case uses the constructor that takes the bridge alone, without parameters or
        // selector.
        JGOActionType.GET_APP_VERSIONS -> KioskActionRunner(this)
        JGOActionType.LOAD_MASTERCARD_RAR_FILE_ACTION -> KioskTaskRunner(2, params, this)
        else -> null
    }

    /**
     * Incoming web messages are accepted and discarded.
     */
    override fun onWebMessage(map: Map<*, *>) {
    }

    override suspend fun getEmbed(type: EmbedType): Any? = null

    override fun getShareAction(): Function2<*, *, *>? = null

    companion object {
        private val Scanner_Availability_Throttle = 30.seconds
    }
}
