package com.calreren.sdk.util

import android.content.Context
import com.bugsnag.android.Client
import com.bugsnag.android.Severity
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.ReportedErrorEvent
import com.calreren.sdk.property.JGOProperty

/**
 * Sends each error the SDK reports to the Bugsnag client, at the matching Bugsnag severity and
 * tagged with the property code. The app passes kind 1 and itself as context; neither changes the
 * report.
 */
class ReportingObserver(
    private val client: Client,
    kind: Int,
    private val property: JGOProperty,
    context: Context,
) : Observer<ReportedErrorEvent> {
    override fun observe(value: ReportedErrorEvent) {
        client.notify(value.throwable) { event ->
            event.severity = when (value.severity) {
                JGOLogger.ReportedError.Severity.DEBUG, JGOLogger.ReportedError.Severity.CONTENT -> Severity.INFO
                JGOLogger.ReportedError.Severity.WARNING -> Severity.WARNING
                JGOLogger.ReportedError.Severity.ERROR, JGOLogger.ReportedError.Severity.FATAL -> Severity.ERROR
            }
            event.addMetadata("property", "code", property.propertyCode.value)
            true
        }
    }
}
