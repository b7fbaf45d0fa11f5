package com.calreren.sdk.integration.idscan

import app.box.layout.AttrValueType
import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.NodeAttributeReader
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner

class JGOIDScanAction(
    val params: ActionParameters,
    val extension: JGOIDScanExtension,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        // A missing or non-map first parameter yields an empty config. Keys become strings, so 1
        // becomes "1"; on collisions the last wins.
        val config: Map<String, Any?> = params.resolveValue(0).resolve<Map<*, *>>()?.mapKeys { it.key.toString() } ?: emptyMap()
        TODO()
    }
}

/** The argument's value when it is a [T], else null. */
private inline fun <reified T> NodeAttributeReader.resolve(): T? = getAttribute(AttrValueType.NULLABLE_NONE) as? T
