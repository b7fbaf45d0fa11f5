package com.calreren.sdk.util

import com.calreren.sdk.actiondata.DefaultValueStore
import com.calreren.sdk.box.ContentEvent
import com.calreren.sdk.box.ItemHolder
import java.util.concurrent.atomic.AtomicReference

public class BoxEventBroadcaster internal constructor() : Tagged {
    public val subscribers: DefaultValueStore = DefaultValueStore()

    /**
     * The subscriber set is read once, so changes made during publishing do not affect this loop.
     * The count returned is that set's size, not how many handlers ran.
     */
    public suspend fun publish(event: ContentEvent): Int {
        @Suppress("UNCHECKED_CAST")
        val functions = (subscribers.value as AtomicReference<Set<ItemHolder>>).get()
        for (function in functions) {
            val host = function.host
            if (event.type == host.handler.customEventId) {
                // Holders whose host has no cause are skipped.
                var cause = host.cause ?: continue
                // The event data is added as the "event" local; the action is queued on the
                // handler's scene, after the actions waiting there.
                host.context.scene.context.fileSystem.enqueue(
                    cause.copyWithLocals(
                        mapOf(
                            "event" to event.data
                        )
                    )
                )
            }
        }

        return functions.size
    }
}
