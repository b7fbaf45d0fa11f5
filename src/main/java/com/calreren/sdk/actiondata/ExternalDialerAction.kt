/*
 * Runs a dial action. It resolves the TEL parameter and reports an invalid number when it is
 * blank; otherwise it reports the call with the trimmed number and asks the settings launcher to
 * dial it.
 */
package com.calreren.sdk.actiondata

import values.asStringOrNull
import com.calreren.sdk.Dial
import com.calreren.sdk.report.JGOReportEventType

class ExternalDialerAction(val params: ActionParameters) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        // A null value becomes an empty string, so null, empty and whitespace-only inputs all take
        // the invalid branch.
        val mTel = params.resolveEnum(ExternalDialerParameters.TEL).asStringOrNull()?.trim() ?: ""

        if (mTel.isBlank()) {
            context.reporter.report(JGOReportEventType.TEL, "number is invalid")
        } else {
            context.reporter.reportWithParams(
                eventName = JGOReportEventType.TEL,
                message = "make a phone call",
                parsedParams = hashMapOf("tel" to mTel)
            )
            context.settingsLauncher.launch(Dial(mTel))
        }
    }

    /**
     * This shows the raw value, untrimmed, which can print as null.
     */
    override fun toString(): String =
        "EXTERNAL_TRIGGER>" + "mTel:" + params.resolveEnum(ExternalDialerParameters.TEL).asStringOrNull()
}
