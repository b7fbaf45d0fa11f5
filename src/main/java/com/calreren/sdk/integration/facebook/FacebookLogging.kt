package com.calreren.sdk.integration.facebook

import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.util.JGOLogLevel

/** Local log output of [message] at DEBUG level, tagged with the event [type] it belongs to. */
internal fun JGOLogger.d(type: JGOReportEventType, message: String) {
    log(JGOLogLevel.DEBUG, type.name) { message }
}
