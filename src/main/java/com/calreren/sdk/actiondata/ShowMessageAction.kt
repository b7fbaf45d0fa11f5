/*
 * Shows a message dialog, either awaiting it at once or scheduling it after a delay given in
 * seconds. The parameters give the text, delay, button label and critical flag. The text falls
 * back to defaultMessage, and the dialog uses imageName.
 */
package com.calreren.sdk.actiondata

import values.getBoolean
import values.getDouble
import values.getString
import com.calreren.sdk.ui.Message
import com.calreren.sdk.ui.tasks.JGOExecutor
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.delay

class ShowMessageAction(val params: ActionParameters) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        // Blank text falls back to defaultMessage; if that is also blank or null, nothing is
        // shown.
        val message = (params.resolveValue(0).getString()?.takeIf { it.isNotBlank() } ?: defaultMessage)
            ?.takeIf { it.isNotBlank() } ?: return

        val okString = (params.resolveValue(2).getString()?.takeIf { it.isNotBlank() } ?: "OK")

        val delayMillis = delayMillis
        // A positive delay launches the dialog on the foreground scope, and run returns without
        // waiting for it. A delay of zero or -1 shows the dialog immediately.
        if (delayMillis > 0) {
            context.taskScheduler.launch(JGOExecutor.Scope.FOREGROUND, EmptyCoroutineContext) {
                delayedMessage(context, message, delayMillis)
            }
        } else {
            val critical = params.resolveValue(3).getBoolean() ?: false
            context.inputController.await(Message(message, okString, imageName, critical))
        }
    }

    override fun toString() = "SHOW_MESSAGE>${params.resolveValue(0).getString()}>${delayMillis}>${params.resolveValue(2).getString()}"

    /**
     * Waits delayMillis, then shows message the way an undelayed one is shown.
     */
    private suspend fun delayedMessage(context: JGOActionExecutionContext, message: String, delayMillis: Int) {
        // The button label and critical flag are read when the delay ends, not when run started.
        delay(delayMillis.toLong())
        val okString = (params.resolveValue(2).getString()?.takeIf { it.isNotBlank() } ?: "OK")
        val critical = params.resolveValue(3).getBoolean() ?: false
        context.inputController.await(Message(message, okString, imageName, critical))
    }

    internal var defaultMessage: String? = null
    internal var imageName: String? = null

    // Delay is given in seconds; a missing or non-finite value yields -1
    val delayMillis: Int get() {
        val seconds = params.resolveValue(1).getDouble() ?: Double.NaN
        // Fractions are truncated: 1.5 gives 1500, while 0.0004 gives 0 and the message shows at
        // once.
        return if (seconds.isFinite()) (seconds * 1000).toInt() else -1
    }
}
