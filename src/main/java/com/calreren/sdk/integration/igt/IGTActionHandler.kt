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
    constructor(params: ActionParameters, extension: JGOIGTExtension) : this(extension, params, 1)

    override suspend fun run(context: JGOActionExecutionContext) {
        when (kind) {
            1 -> {
                // Parameter 1 must be a non-blank string; it is checked but not kept.
                params.resolveValue(1).getStringOrNull()?.ifBlank { null } ?: throw NullPointerException()
                val targetPlayTypeId = params.resolveValue(0).getInt() ?: throw NullPointerException()
                // Parameter 2 is optional; if absent or not convertible to a map, the response
                // steps are skipped.
                val responseData = params.resolveValue(2).getAttribute(AttrValueType.NULLABLE_NONE)
                    ?.let { toMapOrNull(it) }
                if (responseData != null) {
                    // Once a response map exists, both of these keys are required.
                    val playHelpUrl = responseData["play_help_url"]?.toString() ?: throw NullPointerException()
                    val xData = responseData["x_data"]?.toString() ?: throw NullPointerException()
                    val jsonPayload = responseData["json_payload"]
                    if (jsonPayload != null) {
                        val json =
                            if (jsonPayload is kotlinx.serialization.json.JsonObject) {
                                jsonPayload.toAnyMap()
                            } else {
                                toMapOrNull(jsonPayload)
                            }
                        if (json != null) {
                            json.toMutableMap()
                        }
                    }
                }
                // Every path through kind 1 ends here by throwing.
                throw NullPointerException()
            }
            else -> {
                // All other kinds share this path: parse parameter 0, then throw.
                JGOIGTExtension.fromActionData(params.resolveValue(0))
                throw NullPointerException()
            }
        }
    }
}
