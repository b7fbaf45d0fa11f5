/*
 * Turns the first action parameter into a Keypr id and asks the Keypr extension to unlock it. If
 * the parameter gives no usable id, it logs at debug level and unlocks nothing.
 */
package com.calreren.sdk.keypr

import com.calreren.sdk.util.JGOLogLevel
import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import values.asString

/**
 * Unlocks the Keypr whose id is given as the first action parameter.
 */
class KeyprUnlockAction(private val params: ActionParameters, private val keypr: JGOKeyprExtension) :
    SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        val rawId = params.resolveValue(0).asString()
        // Missing or blank text yields null here, which is what sends control to the debug log.
        val keyprId = KeyprId.fromStringOrNull(rawId)
        if (keyprId != null) {
            keypr.unlock(keyprId)
        } else {
            context.logger.log(JGOLogLevel.DEBUG) { "No valid Keypr id given" }
        }
    }
}
