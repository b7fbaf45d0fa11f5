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

    /** Publishes the events to [handler]'s box from now on; the broadcaster's set is swapped, not changed. */
    fun subscribe(handler: ItemHolder) {
        bus.subscribers.value.updateAndGet { it + handler }
    }

    /** Stops publishing the events to [handler]'s box. */
    fun unsubscribe(handler: ItemHolder) {
        bus.subscribers.value.updateAndGet { it - handler }
    }
}
