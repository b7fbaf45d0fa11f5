/*
 * Publishes a named content event to the box pool, with the second parameter as untyped data and a
 * recursion value from emitRecursion; a missing event name makes the action a no-op.
 */
package com.calreren.sdk.actiondata

import values.asType
import com.calreren.sdk.box.ContentEvent
import values.asStringOrNull
import app.box.layout.AttrValueType

class EmitAction(private val params: ActionParameters) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext): Any? = context.run()

    @JvmName("runInContext")
    private suspend fun JGOActionExecutionContext.run() {
        val eventName = params.resolveValue(0).asStringOrNull() ?: return
        val eventData = params.resolveValue(1).asType(AttrValueType.NULLABLE_NONE)
        boxPool.publish(ContentEvent(eventName, eventData, emitRecursion(params = params)))
    }

    override fun toString() = "EMIT"
}
