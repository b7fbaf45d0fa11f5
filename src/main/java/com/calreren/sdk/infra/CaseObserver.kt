package com.calreren.sdk.infra

import com.calreren.sdk.report.AnalyticsReporter
import com.calreren.sdk.report.CustomEvent
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.report.LoginFormMethod
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.util.Observer
import conversion.toJsonObject

/**
 * The observers of the infra package, picked by kind: 3 holds a [Bootstrapper] while its view
 * state slot is observed, 4 resets a [DeepLinkManager] when the user state is cleared, 5 restarts
 * the app through [JGOLifecycle] when the network queue asks for it, 8 queues a login on an
 * [AnalyticsReporter] when the user state is reset, 9 sends the custom events of that queue to
 * the [SdkReporter].
 */
class CaseObserver(val target: Any, val kind: Int) : Observer<Any?> {
    override fun observe(value: Any?) {
        when (kind) {
            3 -> (target as Bootstrapper).state
            4 -> (target as DeepLinkManager).reset()
            5 -> (target as JGOLifecycle).restartApp()
            8 -> (target as AnalyticsReporter).queue.dispatch(LoginFormMethod())
            // Only custom events are sent, with their data as one JSON string; logins and screen
            // views stay in the app.
            9 -> if (value is CustomEvent) {
                val data = mapOf("eventData" to value.eventData.toJsonObject().toString())
                (target as SdkReporter).reportInfoWithData(JGOReportEventType.TRACK_EVENT, value.eventName.toString(), data)
            }
        }
    }
}
