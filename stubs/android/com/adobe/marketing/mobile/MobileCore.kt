package com.adobe.marketing.mobile

import java.util.concurrent.CopyOnWriteArrayList

/*
 * Stand-in for Adobe's mobile SDK, which no registry here serves: trackAction keeps each action with its context
 * data, in order, where Adobe's SDK would send it to Adobe's analytics servers.
 */
object MobileCore {
    /** The actions tracked so far, oldest first. */
    val trackedActions = CopyOnWriteArrayList<Pair<String, Map<String, String?>>>()

    @JvmStatic
    fun trackAction(action: String, contextData: Map<String, String?>) {
        trackedActions += action to contextData
    }
}
