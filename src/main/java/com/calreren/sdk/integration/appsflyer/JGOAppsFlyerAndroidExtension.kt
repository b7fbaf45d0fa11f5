package com.calreren.sdk.integration.appsflyer

import com.appsflyer.AppsFlyerLib
import com.calreren.android.ComponentHolder
import com.calreren.android.DeviceInfo2
import com.calreren.sdk.report.forwardEvents

/**
 * The AppsFlyer extension that the extension chain loads by this name: each analytics event the app queues is
 * logged as an AppsFlyer in-app event with its data.
 */
class JGOAppsFlyerAndroidExtension(holder: ComponentHolder) : JGOAppsFlyerExtension() {
    init {
        val context = (holder.infra.platform as DeviceInfo2).application
        holder.infra.analytics.forwardEvents { name, data -> AppsFlyerLib.getInstance().logEvent(context, name, data) }
    }
}
