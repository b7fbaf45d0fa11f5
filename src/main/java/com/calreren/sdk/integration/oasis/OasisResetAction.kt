/*
 * Resets the pairing flow by dispatching Pending to the extension's state machine; the execution
 * context is not used.
 */
package com.calreren.sdk.integration.oasis

import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner

internal class OasisResetAction(
    private val extension: JGOOasisMobileExtensionBase,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        extension.stateMachine.dispatch(Pending)
    }
}
