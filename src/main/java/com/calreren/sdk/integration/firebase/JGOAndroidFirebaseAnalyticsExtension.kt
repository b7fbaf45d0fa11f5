package com.calreren.sdk.integration.firebase

import android.os.Bundle
import com.calreren.android.ComponentHolder
import com.calreren.android.DeviceInfo2
import com.calreren.sdk.report.JGOAnalyticsExtension
import com.calreren.sdk.report.forwardEvents
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The Firebase Analytics extension that the extension chain loads by this name: each analytics event the app
 * queues is logged as a Firebase Analytics event with its data, as text, as the event's parameters.
 */
class JGOAndroidFirebaseAnalyticsExtension(holder: ComponentHolder) : JGOAnalyticsExtension() {
    init {
        val context = (holder.infra.platform as DeviceInfo2).application
        holder.infra.analytics.forwardEvents { name, data ->
            FirebaseAnalytics.getInstance(context).logEvent(name, Bundle().apply { data.forEach { (key, value) -> putString(key, value?.toString()) } })
        }
    }
}
