package com.appsflyer

import java.util.concurrent.CopyOnWriteArrayList

/*
 * Stand-in for AppsFlyer's SDK, an ad attribution service whose events go to AppsFlyer's servers: logEvent keeps
 * each in-app event with its values, in order, for the one instance.
 */
class AppsFlyerLib private constructor() {
    /** The in-app events logged so far, oldest first. */
    val loggedEvents = CopyOnWriteArrayList<Pair<String, Map<String, Any?>>>()

    fun logEvent(eventName: String, eventValues: Map<String, Any?>) {
        loggedEvents += eventName to eventValues
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance() = instance
    }
}
