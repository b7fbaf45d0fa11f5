/*
 * Forwards each raw event upstream as a MessageEvent with the same data, type and last event ID.
 */
package com.calreren.sdk.network

import events.RawEventData
import kotlinx.coroutines.flow.FlowCollector

internal class MappingCollector(
    private val upstream: FlowCollector<MessageEvent?>,
) : FlowCollector<RawEventData> {
    override suspend fun emit(value: RawEventData) {
        val mapped = MessageEvent(value.data, value.type, value.lastEventId)
        upstream.emit(mapped)
    }
}
