package com.calreren.sdk.integration.adobe

import com.adobe.marketing.mobile.MobileCore
import com.calreren.android.ComponentHolder
import com.calreren.sdk.report.forwardEvents

/**
 * The Adobe Analytics extension that the extension chain loads by this name: each analytics event the app queues
 * is tracked as an Adobe action, its data as the action's context data.
 */
class JGOAndroidAdobeAnalyticsExtension(holder: ComponentHolder) : JGOAdobeAnalyticsExtension() {
    init {
        holder.infra.analytics.forwardEvents { name, data ->
            MobileCore.trackAction(name, data.mapValues { it.value?.toString() })
        }
    }
}
