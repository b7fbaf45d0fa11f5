package com.calreren.sdk.integration.braze

import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.calreren.android.ComponentHolder
import com.calreren.android.DeviceInfo2
import com.calreren.sdk.report.forwardEvents

/**
 * The Braze extension that the extension chain loads by this name: each analytics event the app queues is logged
 * as a Braze custom event with its data as the event's properties.
 */
class JGOBrazeAndroidExtension(holder: ComponentHolder) : JGOBrazeExtension() {
    init {
        val context = (holder.infra.platform as DeviceInfo2).application
        holder.infra.analytics.forwardEvents { name, data -> Braze.getInstance(context).logCustomEvent(name, BrazeProperties(data)) }
    }
}
