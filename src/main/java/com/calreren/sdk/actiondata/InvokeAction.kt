/*
 * Runs the actions attached to a target box and follows nested invokes through a chain.
 * performInvoke resolves the target from the first parameter and seeds a key set with the invoking
 * box's own key. recursiveInvoke adds each visited box to that set and asks getInvokeHandlers
 * which action parameters the box offers. Handlers that are themselves invokes recurse with the
 * same set; all others are executed through the context. A box reached twice halts the chain with
 * a cancellation.
 */
package com.calreren.sdk.actiondata

import values.getBox
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.ButtonBox
import com.calreren.sdk.box.EventHandlerBox
import com.calreren.sdk.box.PullToRefreshBox
import com.calreren.sdk.box.ShakeBox
import com.calreren.sdk.box.SwipeBox
import com.calreren.sdk.box.TimerBox
import com.calreren.sdk.box.params.JGOBoxType
import com.calreren.sdk.util.JGOLogLevel
import app.modules.ExpressionContext
import java.util.concurrent.CancellationException

internal class InvokeAction(val params: ActionParameters) : SuspendActionRunner {

    override suspend fun run(context: JGOActionExecutionContext) = performInvoke(this, context)

    suspend fun getInvokeHandlers(context: JGOActionExecutionContext, box: BaseBox): List<ActionParameters> {
        // Non-visual boxes give at most one handler, and only when they carry the expression
        // context; visual boxes must be invokable to give any.
        return if (!box.boxType().isVisual) {
            if (box.hasContext(ExpressionContext.EXPRESSION)) {
                // Non-visual boxes only yield the handler of their own box type
                when (box.boxType()) {
                    JGOBoxType.EVENT_HANDLER -> listOfNotNull((box as EventHandlerBox).params)
                    JGOBoxType.PULL -> listOfNotNull((box as PullToRefreshBox).params)
                    JGOBoxType.SHAKE -> listOfNotNull((box as ShakeBox).params)
                    JGOBoxType.TIMER -> listOfNotNull((box as TimerBox).params)
                    JGOBoxType.HW_BTN -> listOfNotNull((box as ButtonBox).params)
                    // A swipe box uses its own params and falls back to its invoke parameters when
                    // those are null.
                    JGOBoxType.SWIPE -> listOfNotNull((box as SwipeBox) .let { it.params ?: it.invoke } )
                    else -> emptyList()
                }
            } else {
                emptyList()
            }

        } else if (box.isInvokable()) {
            val invokeHandlers = mutableListOf<ActionParameters?>()
            // Without primary invoke parameters the box offers nothing, even if extra parameters
            // exist.
            invokeHandlers.add(box.invokeParams ?: return emptyList())
            invokeHandlers.add(box.extraInvokeParams)
            // With no confirmation both handlers run at once, and a missing extra handler is
            // dropped as null.
            val dialog = box.confirmation() ?: return invokeHandlers.filterNotNull()
            try {
                // Declining the dialog or cancelling the wait yields no handlers, so nothing on
                // the box runs.
                val didTapOk = context.inputController.await(dialog) as Boolean
                if (!didTapOk) return emptyList()
            } catch (e: CancellationException) {
                return emptyList()
            }
            return invokeHandlers.filterNotNull()
        } else {
            emptyList()
        }
    }

    suspend fun recursiveInvoke(context: JGOActionExecutionContext, box: BaseBox?, invokeStack: MutableSet<String>) {
        if (box == null) {
            context.logger.log(JGOLogLevel.DEBUG) { "INVOKE: no target box" }
            return
        }

        // Stop when this box was already invoked in the current chain
        if (!invokeStack.add(invokeKey(box))) {
            val message = "Stopping invoke recursion; already invoked with key " + invokeKey(box)
            context.logger.log(JGOLogLevel.DEBUG) { message }
            throw CancellationException(message)
        }

        context.logger.log(JGOLogLevel.DEBUG) { "INVOKE: ${invokeKey(box)}" }
        for (invocationParam in getInvokeHandlers(context, box)) {
            // Parameters the factory cannot turn into an action are skipped.
            val actionService = context.actionFactory.create(invocationParam) ?: continue
            if (actionService is InvokeAction) {
                // Nested invokes share the same recursion guard
                val nextInvokedBox = actionService.params.resolveValue(0).getBox()
                recursiveInvoke(context, nextInvokedBox, invokeStack)
            } else {
                val item = JGOProgrammaticActionItem(invocationParam.actionType, actionService)
                context.executeActionItem(item)
            }
        }
    }

    override fun toString() = "INVOKE > ${params.resolveValue(0).getBox()}"

    companion object {
        suspend fun performInvoke(action: InvokeAction, context: JGOActionExecutionContext) {
            val box = action.params.resolveValue(0).getBox()
            context.logger.log(JGOLogLevel.DEBUG) { "INVOKE > $box" }
            val invokeStack = mutableSetOf(invokeKey(action.params.box))
            action.recursiveInvoke(context, box, invokeStack)
        }

        fun invokeKey(box: BaseBox): String {
            val scene = box.owner.scene
            // Keys take the form project.scene.id; for example, box 7 in scene main of project
            // demo gives demo.main.7.
            return scene.projectName + "." + scene.name + "." + box.id
        }

    }
}
