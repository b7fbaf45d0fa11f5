package com.calreren.sdk.box

import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.util.BoxEventBroadcaster
import com.calreren.sdk.util.Tagged

class ContentEventBus(logger: JGOLogger) : Tagged {
    private val bus = BoxEventBroadcaster()

    /**
     * Forwards the event to the broadcaster and returns its result unchanged.
     */
    suspend fun publish(event: ContentEvent): Int {
        return bus.publish(event)
    }
}
