package com.google.firebase.analytics

import java.util.concurrent.CopyOnWriteArrayList

/*
 * Stand-in for Firebase Analytics, whose events go to Google's measurement service through Play services: logEvent
 * keeps each event with its parameters, in order, for the one instance.
 */
class FirebaseAnalytics private constructor() {
    /** The events logged so far, oldest first. */
    val loggedEvents = CopyOnWriteArrayList<Pair<String, Map<String, Any?>>>()

    fun logEvent(name: String, params: Map<String, Any?>) {
        loggedEvents += name to params
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
