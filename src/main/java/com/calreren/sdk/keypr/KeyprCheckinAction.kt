/*
 * Checks in the key whose id is parsed from the first action parameter by handing that id to the
 * extension's checkin.
 */
package com.calreren.sdk.keypr

import values.asString
import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.util.JGOLogLevel

class KeyprCheckinAction(
    val params: ActionParameters,
    val keypr: JGOKeyprExtension,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        val keyId = KeyprId.createKeyOrNull(params.resolveValue(0).asString())
        // An id that createKeyOrNull rejects is only logged at debug level before the run returns.
        // The caller sees no error, and checkin is not called.
        if (keyId == null) {
            context.logger.log(level = JGOLogLevel.DEBUG) { "failed to parse keyId" }
            return
        }
        keypr.checkin(keyId)
    }

    companion object
}
