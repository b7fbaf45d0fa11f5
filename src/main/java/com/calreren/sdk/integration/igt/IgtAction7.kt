/*
 * Reads the first action parameter as a slot, turns it into a slot configuration through
 * JGOIGTExtension, and sends that with the parameters' action type via the extension.
 */
package com.calreren.sdk.integration.igt

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner

class IgtAction7(
    val actions: ActionParameters,
    val extension: JGOIGTExtension,
): SuspendActionRunner{
    override suspend fun run(context: JGOActionExecutionContext){
            val slot = actions.getOrNull(actionIndex = 0)
            val slotConfiguration = JGOIGTExtension.fromActionData(slot)
        extension.send(actions.actionType, slotConfiguration)
    }
}
