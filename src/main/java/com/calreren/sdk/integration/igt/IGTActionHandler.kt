/*
 * Runs slot actions that the extension routes here by a kind number. Kind 1 builds an upload from
 * the parameters: parameter 0 is the target play type id, parameter 1 is the document and
 * parameter 2 is an optional response map. The result goes to uploadDocument. Every other kind
 * parses a slot from parameter 0 and passes the action's own type to send.
 */
package com.calreren.sdk.integration.igt

import values.asIntOrNull as getInt
import values.stringOrNull as getStringOrNull
import app.box.layout.AttrValueType
import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import conversion.toAnyMap

// kind: 0 send PIN, 1 document upload, 2 disconnect, 3 account inquiry, 4 cash-out intercept mode
internal class IGTActionHandler(
    val extension: JGOIGTExtension,
    val params: ActionParameters,
    val kind: Int,
) : SuspendActionRunner {
    /**
     * The two-argument constructor fixes kind to 1, the upload path, and takes its arguments in
     * the opposite order.
     */
    constructor(params: ActionParameters, extension: JGOIGTExtension) : this(extension, params, 1)

    override suspend fun run(context: JGOActionExecutionContext) {
        when (kind) {
            1 -> {
                // Parameter 1, the document, must be a non-blank string.
                val document = params.resolveValue(1).getStringOrNull()?.ifBlank { null } ?: throw NullPointerException()
                // A missing or non-integer play type id throws NullPointerException, so nothing is
                // uploaded.
                val targetPlayTypeId = params.resolveValue(0).getInt() ?: throw NullPointerException()
                val responseData = params.resolveValue(2).getAttribute(AttrValueType.NULLABLE_NONE)
                    ?.let { toMapOrNull(it) }
                // If parameter 2 is absent or does not convert to a map, upload stays empty and
                // uploadDocument gets an empty map.
                var upload: Map<String, Any?> = emptyMap()
                if (responseData != null) {
                    // Once a response map is present, both play_help_url and x_data are required,
                    // and either one missing throws.
                    val playHelpUrl = responseData["play_help_url"]?.toString() ?: throw NullPointerException()
                    val xData = responseData["x_data"]?.toString() ?: throw NullPointerException()
                    val jsonPayload = responseData["json_payload"]
                    upload = mapOf("play_help_url" to playHelpUrl, "x_data" to xData)
                    if (jsonPayload != null) {
                        val json =
                            if (jsonPayload is kotlinx.serialization.json.JsonObject) {
                                jsonPayload.toAnyMap()
                            } else {
                                toMapOrNull(jsonPayload)
                            }
                        if (json != null) {
                            upload = upload + ("json_payload" to json.toMutableMap())
                        }
                    }
                }
                extension.uploadDocument(targetPlayTypeId, document, upload)
            }
            else -> {
                // All other kinds share this path: parse parameter 0, the slot, then send the action to it.
                val slot = JGOIGTExtension.fromActionData(params.resolveValue(0))
                // The action type decides what send does, not kind, so kinds other than 1 differ
                // only by params.actionType.
                extension.send(params.actionType, slot)
            }
        }
    }
}
