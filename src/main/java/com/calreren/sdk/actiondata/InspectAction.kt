/*
 * Turns on the remote inspector when the context has one and logs the outcome at INFO. When there
 * is no inspector, the logged result is null.
 */
package com.calreren.sdk.actiondata

import com.calreren.sdk.util.JGOLogLevel

internal class InspectAction : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        val inspectorResult = context.inspector.remoteInspector?.createAndEnableRemoteInspector()
        context.logger.log(JGOLogLevel.INFO) { "Remote inspector: $inspectorResult" }
    }

    override fun toString(): String {
        return "INSPECT"
    }
}
