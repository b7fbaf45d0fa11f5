package com.braze

import java.util.concurrent.CopyOnWriteArrayList

/*
 * Stand-in for Braze's SDK, whose custom events go to Braze's servers: logCustomEvent keeps each event with its
 * properties, in order, for the one instance.
 */
class Braze private constructor() {
    /** The custom events logged so far, oldest first. */
    val customEvents = CopyOnWriteArrayList<Pair<String, Map<String, Any?>>>()

    fun logCustomEvent(eventName: String, properties: Map<String, Any?>) {
        customEvents += eventName to properties
    }

    companion object {
        private val instance = Braze()

        @JvmStatic
        fun getInstance() = instance
    }
}
