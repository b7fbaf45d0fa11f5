package crash

import com.bugsnag.android.Event
import com.bugsnag.android.OnErrorCallback
import com.bugsnag.android.Severity
import android.app.Application
import com.calreren.sdk.property.JGOProperty

/**
 * Fills in a reported error before it is sent: its severity, and the property and app package it
 * happened in.
 */
class ErrorReportCallback(
    private val severity: Severity,
    private val property: JGOProperty,
    private val application: Application,
) : OnErrorCallback {
    override fun onError(event: Event): Boolean {
        event.severity = severity
        event.addMetadata("property", "code", property.propertyCode.value)
        event.addMetadata("app", "packageName", application.packageName)
        return true
    }
}
