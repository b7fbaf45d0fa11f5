/*
 * Collects message events for an EventSourceMonitor and applies the variables they carry to its
 * monitor. A "stop" type or payload ends collection by throwing from emit; any other non-blank
 * payload is decoded as JSON, and blank payloads are skipped.
 */
package com.calreren.sdk.network

import app.modules.ModelJsonCodec
import com.calreren.sdk.network.models.JGOVariablesModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector

internal class EventCollector(
    private val owner: EventSourceMonitor,
    source: String
) : FlowCollector<MessageEvent> {
    override suspend fun emit(value: MessageEvent) {
        handleEvent(value)
    }

    private suspend fun handleEvent(message: MessageEvent) {
        val infra = owner.infra
        if (message.type == "stop" || message.data == "stop") {
            throw CancellationException("Received stop event")
        }
        // A payload that is not valid JSON for JGOVariablesModel makes decodeFromString throw, and
        // that exception leaves emit uncaught.
        val model = message.data.let {
            if (it.isNotBlank()) ModelJsonCodec.json.decodeFromString(JGOVariablesModel.serializer(), message.data)
            else null
        }
        val variables = model?.data?.vars
        if (variables != null) {
            owner.monitor.updateVariables(variables)
            owner.monitor.removeVariables(variables.keys)
        }
    }
}
