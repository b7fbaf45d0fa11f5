package com.calreren.sdk.integration.xtremepush

import com.calreren.android.ComponentHolder
import com.calreren.sdk.report.forwardEvents
import com.calreren.sdk.util.ValueConverter
import ie.imobile.extremepush.PushConnector

/**
 * The Xtremepush adapter that the extension chain loads by this name: each analytics event the app queues is hit
 * as an Xtremepush event, its data as the event's JSON value.
 */
class JGOAndroidXtremepushAdapter(holder: ComponentHolder) : JGOXtremepushExtension() {
    init {
        holder.infra.analytics.forwardEvents { name, data ->
            PushConnector.mPushConnector.hitEvent(name, ValueConverter.toJsonString(data))
        }
    }
}
