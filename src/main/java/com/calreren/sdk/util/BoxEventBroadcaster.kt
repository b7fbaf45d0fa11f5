package com.calreren.sdk.util

import com.calreren.sdk.actiondata.ActionItem
import com.calreren.sdk.actiondata.DefaultValueStore
import com.calreren.sdk.actiondata.JGOActionExecutionContext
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
                val origin = event.origin
                val parent = origin.c as ActionItem?
                if (parent != null) {
                    // The parent's locals are applied first, then the event data is added as the
                    // "event" local on the executed copy.
                    cause = cause.copyWithLocals(parent.locals)
                }
                (origin.b as JGOActionExecutionContext).executeActionItem(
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
