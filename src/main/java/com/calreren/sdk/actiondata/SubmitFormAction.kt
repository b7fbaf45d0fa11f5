package com.calreren.sdk.actiondata

import com.calreren.sdk.util.Duration2
import com.calreren.sdk.util.JGOLogLevel

/**
 * Submits the form of a form submit box (SUBMIT_FORM and TRIGGER_SUBMIT). Without a timeout in
 * the action, the box's own submit timeout applies, in seconds.
 */
internal class SubmitFormAction(private val params: () -> BoxParams) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        val (box, timeout) = params()
        if (box == null) {
            context.logger.log(JGOLogLevel.WARN) { "SUBMIT_FORM: no form submit box" }
            return
        }
        val seconds = (box.submitTimeoutAttr.value as Number?)?.toLong() ?: 30L
        context.boxFactory.startSubmit(box, context, null, timeout ?: Duration2(seconds * 1000L))
    }

    override fun toString() = "SUBMIT_FORM"
}
