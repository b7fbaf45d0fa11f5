/*
 * Runs SG_DISCONNECT by awaiting the extension's disconnect and returning Unit, without reading
 * any parameters or context.
 */
package com.calreren.sdk.integration.sgconnect

import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner

public class SGDisconnectAction(private val sg: JGOSGConnectExtension) :
    SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext): Any? {
        sg.disconnect()
        return Unit
    }

    override fun toString(): String = "SG_DISCONNECT"
}
