/*
 * Turns the first action parameter into a string-keyed map and hands it to the extension's
 * scanAndConnect. The parameter may be a map or a JSON string.
 */
package com.calreren.sdk.integration.oasis

import app.box.layout.AttrValueType
import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import app.modules.JsonBlockParser
import conversion.toAnyMap
import kotlinx.serialization.json.JsonObject

internal class OasisDataAction(
    private val params: ActionParameters,
    private val extension: JGOOasisMobileExtensionBase,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        val value = params.resolveValue(0).getAttribute(AttrValueType.NULLABLE_NONE)
        // A string that does not parse to a JSON object, or a value of any other type, gives null.
        // That null then becomes an empty map.
        val map = when (value) {
            is Map<*, *> -> value
            is String -> (JsonBlockParser.parseJsonBlock(value) as? JsonObject)?.toAnyMap()
            else -> null
        }

        // Keys are stringified, so keys 1 and "1" collapse into a single entry, and the later one
        // wins.
        val data = map?.mapKeys { it.key.toString() } ?: emptyMap()
        extension.scanAndConnect(data)
    }
}
