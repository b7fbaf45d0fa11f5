/*
 * Runs one small action picked by an integer kind, using services on the shared execution context:
 * marking content read, refreshing variables, observing a URL through the HTTP client, showing a
 * spinner, or queuing a custom event. Each branch reads its inputs by argument index from params
 * and passes them to one context service. toString resolves the same inputs to describe the
 * action.
 */
package com.calreren.sdk.actiondata

import com.calreren.sdk.report.CustomEvent
import conversion.toPlainMap
import app.modules.JsonBlockParser
import kotlinx.serialization.json.JsonObject
import values.booleanValue
import values.idValue
import values.stringListValue
import values.stringValue
import app.box.layout.AttrValueType
import java.util.ArrayList

// Runs one of several small actions, selected by kind
class DispatchAction internal constructor(
    val params: ActionParameters,
    val kind: Int,
) : SuspendActionRunner {
    /**
     * Kind codes read by run and toString; any value other than the first four, CUSTOM_EVENT
     * included, takes run's else branch.
     */
    companion object {
        const val MARK_CONTENT_READ = 0
        const val REFRESH_VARIABLE = 1
        const val SSE = 2
        const val SHOW_SPINNER = 3

        // User defined custom analytic events
        const val CUSTOM_EVENT = 4
    }

    /**
     * Reads every argument except the last, so three arguments give indices 0 and 1, and one or
     * none give an empty list; each argument may yield several names, and blank names are dropped.
     */
    fun collectVarNames(): ArrayList<String> {
        val varNames = ArrayList<String>()
        for (pIdx in 0 until params.model.arguments.size-1) {
            varNames += params.resolveValue(pIdx).stringListValue().filter { it.isNotBlank() }
        }
        return varNames
    }

    override suspend fun run(context: JGOActionExecutionContext) {
        when (kind) {
            MARK_CONTENT_READ -> {
                // True when there is at most one argument; otherwise true only when argument 0
                // resolves to true, so a null flag counts as false.
                val markRead = params.model.arguments.size - 1 <= 0 ||
                        params.resolveValue(0).booleanValue() == true
                val contentId = params.resolveValue(1).idValue()
                context.performanceMonitor.markContentRead(contentId, markRead)
            }
            SHOW_SPINNER -> {
                context.spinnerController.showSpinner(params.resolveValue(0).stringValue())
            }
            SSE -> {
                val url = params.resolveValue(0).stringValue()?.trim()
                // A null or whitespace-only URL skips observing without any error.
                if (!url.isNullOrBlank()) {
                    context.httpClient.startObserving(
                        url,
                        params.box.holder.scene
                    )
                }
            }
            REFRESH_VARIABLE -> {
                // Throws if no scene is current.
                val scene = context.dispatcher.getCurrentScene()!!
                val variableNames = collectVarNames()
                for (varName in variableNames) {
                    context.performanceMonitor.refresh(varName, scene)
                }
            }
            else -> {
                val name = params.resolveValue(0).stringValue()
                val rawData = params.resolveValue(1)
                    .getAttribute(AttrValueType.NULLABLE_NONE)
                // A map is used as is; a string is parsed as JSON and kept only if it is an
                // object; anything else becomes an empty map.
                val data = when {
                    rawData is kotlin.collections.Map<*, *> -> rawData
                    rawData is String -> {
                        val jelm = JsonBlockParser.parseJsonBlock(rawData)
                        (jelm as? JsonObject)?.toPlainMap()
                    }
                    else -> null
                } ?: mapOf<String, Any?>()
                // Keys are turned into strings because the source map may not have string keys.
                context.reportSender.queue.dispatch(CustomEvent(name, data.mapKeys { it.key.toString() }))
            }
        }
    }

    override fun toString(): String {
        // Resolves arguments again, as run does; CUSTOM_EVENT uses the default text.
        return when (kind) {
            MARK_CONTENT_READ -> {
                val markRead = params.model.arguments.size - 1 <= 0 ||
                        params.resolveValue(0).booleanValue() == true
                val contentId = params.resolveValue(1).idValue()
                "MARK_CONTENT_READ>$markRead,cId=$contentId"
            }
            SSE -> "SSE"
            REFRESH_VARIABLE -> "REFRESH_VARIABLE>varName=${collectVarNames().joinToString(",")}"
            SHOW_SPINNER -> "SHOW_SPINNER"
            else -> super.toString()
        }
    }
}
