package com.calreren.sdk.integration.firebase

import com.calreren.android.ComponentHolder
import com.calreren.sdk.report.JGOAnalyticsExtension
import com.calreren.sdk.report.forwardEvents
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The Firebase Analytics extension that the extension chain loads by this name: each analytics event the app
 * queues is logged as a Firebase Analytics event with its data as the event's parameters.
 */
class JGOAndroidFirebaseAnalyticsExtension(holder: ComponentHolder) : JGOAnalyticsExtension() {
    init {
        holder.infra.analytics.forwardEvents { name, data -> FirebaseAnalytics.getInstance().logEvent(name, data) }
    }
}
