/*
 * Starts pairing by reading a pairing code from the first parameter and device data from the
 * second. The device data may be a map or a JSON object string. Both are then dispatched to the
 * extension's state machine as a PairWithCode event. A missing or blank code stops the action
 * before the device data is read, and nothing is dispatched.
 */
package com.calreren.sdk.integration.oasis

import values.asStringOrNull
import app.box.layout.AttrValueType
import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.util.JGOLogLevel
import app.modules.JsonBlockParser
import conversion.toAnyMap
import kotlinx.serialization.json.JsonObject

internal class OasisPairDeviceAction(
    private val params: ActionParameters,
    private val extension: JGOOasisMobileExtensionBase,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        val pairingCode = params.resolveValue(0).asStringOrNull()?.takeIf { it.isNotBlank() }

        if (pairingCode == null) {
            extension.context.logger.log(JGOLogLevel.DEBUG, "JGOOasisMobileExtension") { "Missing pairing code" }
            return
        }
        // The second parameter is parsed the same way as in OasisDataAction. Unusable input still
        // yields an empty map, so pairing goes ahead without device data.
        val value = params.resolveValue(1).getAttribute(AttrValueType.NULLABLE_NONE)
        val map = when (value) {
            is Map<*, *> -> value
            is String -> (JsonBlockParser.parseJsonBlock(value) as? JsonObject)?.toAnyMap()
            else -> null
        }

        // For example, the string {"a":1} becomes a map from a to 1.
        val data = map?.mapKeys { it.key.toString() } ?: emptyMap()
        extension.stateMachine.dispatch(PairWithCode(pairingCode, data))
    }
}
