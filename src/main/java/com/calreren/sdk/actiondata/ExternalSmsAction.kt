/*
 * Runs an SMS action with the trimmed recipient from parameter 0 and an optional body from
 * parameter 1. A blank recipient is only reported as invalid; otherwise the send is reported and
 * an Sms request is launched.
 */
package com.calreren.sdk.actiondata

import values.asStringOrNull
import com.calreren.sdk.Sms
import com.calreren.sdk.report.JGOReportEventType

class ExternalSmsAction(val params: ActionParameters) : SuspendActionRunner {

    override suspend fun run(context: JGOActionExecutionContext) {
        var mSms = params.resolveValue(0).asStringOrNull()?.trim()

        // isNullOrBlank smart-casts mSms to a non-null String inside the else branch, and
        // Sms(mSms, body) depends on that.
        if (mSms.isNullOrBlank()) {
            context.reporter.report(JGOReportEventType.SMS, "number is invalid")
        } else {
            context.reporter.reportWithParams(
                eventName = JGOReportEventType.SMS,
                message = "send an SMS",
                parsedParams = hashMapOf("sms" to mSms)
            )

            // A blank body is sent as null, and a non-blank body keeps its surrounding whitespace.
            val body = params.resolveValue(1).asStringOrNull()?.let { body -> body.ifBlank { null } }
            context.settingsLauncher.launch(Sms(mSms, body))
        }
    }

    override fun toString(): String =
        "EXTERNAL_TRIGGER>" + "mSms:" + params.resolveValue(0).asStringOrNull()
}
