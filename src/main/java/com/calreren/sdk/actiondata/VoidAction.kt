/*
 * Runs the action nested in argument 0, a list of strings, as a separate action on the event bus
 * with the same box, cause type and locals.
 */
package com.calreren.sdk.actiondata

import values.read
import com.calreren.sdk.util.JGOLogLevel
import app.box.layout.AttrValueType
import app.serialization.ActionModel

class VoidAction(val params: ActionParameters) : SuspendActionRunner {
    override suspend fun run(
        context: JGOActionExecutionContext
    ) {
        // A missing argument returns silently, while a list that does not form a valid action logs
        // an error.
        val actionJson = params.resolveValue(0).read(AttrValueType.LIST) as List<String>?
            ?: return
        val innerParams = ActionParameters.createParameters(
            sourceBox = params.box,
            model = ActionModel(actionJson),
            causeType = params.causeType
        ) ?: return context.logger.log(JGOLogLevel.ERROR) {
            "Failed to utilize inner action params for VOID action"
        }
        context.eventBus(innerParams.withLocals(params.locals))
    }

    override fun toString(): String = "VOID"
}
