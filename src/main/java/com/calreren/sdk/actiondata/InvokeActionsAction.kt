/*
 * Runs a list of actions in order, each built from one list-valued parameter token. run resolves
 * each token to a list of strings and creates action parameters from it. invokeActions then
 * executes the actions one by one with the caller's locals. Execution stays synchronous until an
 * action returns a Deferred. From that point the remaining actions continue inside a new async job
 * after the value is awaited, and that job becomes the result.
 */
package com.calreren.sdk.actiondata

import app.serialization.ActionModel
import com.calreren.sdk.util.JGOLogLevel
import app.box.layout.AttrValueType
import values.asType
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal class InvokeActionsAction(private val params: ActionParameters) : SuspendActionRunner {
    companion object {}

    override suspend fun run(context: JGOActionExecutionContext): Any? {
        // A token that does not resolve to a list is skipped without a message. A list that builds
        // no action is logged as an error and skipped.
        val actions = params.model.tokens.indices.mapNotNull { idx ->
            (params.resolveArrayAttributeValue(idx).asType(AttrValueType.LIST) as List<Any?>?)?.let {
                ActionParameters.createParameters(params.box, ActionModel(it as List<String>), params.causeType).also { created ->
                    if (created == null) {
                        // It failed to create the action, warn the dev
                        context.logger.log(JGOLogLevel.ERROR) { "Failed to create action from $it" }
                    }
                }
            }
        }
        return invokeActions(
            context = context,
            actions = actions,
            argsMap = params.locals
        )
    }

        private suspend fun invokeActions(
            context: JGOActionExecutionContext,
            actions: List<ActionParameters>,
            argsMap: Map<String, Any?>
        ): Any? {
            var remainingActions = actions
            // An empty action list returns Unit.
            var result: Any? = Unit
            while (remainingActions.isNotEmpty()) {
            val action = remainingActions.first()
            remainingActions = remainingActions.drop(1)

            val params = action.withLocals(argsMap)
            result = context.executeActionItem(params)
            // An asynchronous action ends the loop here. Everything after it runs only once its
            // value arrives.
            if (result is Deferred<*>) {
                val pending: Deferred<*> = result
                // Store the asynchronous result, then continue with the remaining actions
                return context.taskScheduler.scope.async {
                    val value = pending.await()
                    object : SuspendActionRunner {
                        override suspend fun run(runContext: JGOActionExecutionContext): Any? {
                            // The awaited value is cached under the action's type, so later
                            // lookups by that type see it.
                            context.resultCache[action.actionType] = value
                            // The last action's value becomes the result. For example, with A,
                            // then B (async), then C (synchronous), the returned Deferred
                            // completes with C's result after B finishes.
                            return if (remainingActions.isEmpty()) value else invokeActions(context, remainingActions, argsMap)
                        }
                    }.run(context)
                }
            }
        }

        return result
    }
}
