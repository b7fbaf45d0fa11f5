/*
 * Runs an email action. Parameter 0 is the recipient, parameter 1 the subject and parameter 2 the
 * body. It reports the recipient, then launches an Email request through the settings launcher.
 */
package com.calreren.sdk.actiondata

import values.asStringOrNull
import com.calreren.sdk.Email
import com.calreren.sdk.report.JGOReportEventType

class ExternalEmailAction(val params: ActionParameters) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        // There is no blank check here, so a missing recipient is still reported and launched as
        // an empty string.
        val mailto: String = params.resolveValue(0).asStringOrNull()?.trim() ?: ""
        context.reporter.reportWithParams(
            eventName = JGOReportEventType.MAILTO,
            message = "send an email",
            parsedParams = hashMapOf("mailto" to mailto)
        )
        // Blank subject and body collapse to null. Non-blank values are passed untrimmed.
        val subject = params.resolveValue(1).asStringOrNull()?.let { subject -> subject.ifBlank { null } }
        val body = params.resolveValue(2).asStringOrNull()?.let { body -> body.ifBlank { null } }
        // Subject and body may be null, for example when both parameters are absent or blank.
        context.settingsLauncher.launch(Email(mailto = mailto, mailSubject = subject, mailMessage = body))
    }

    override fun toString(): String =
        "EXTERNAL_TRIGGER>" + "mMailto:" + params.resolveValue(0).asStringOrNull()
}
