/*
 * Turns an action's positional parameters into a document capture call on the extension, returning
 * the captured image or null. Parameter 0 is the timeout in milliseconds, parameter 1 the side,
 * and parameters from index 2 go to JGOCaptureOptions.parse.
 */
package com.calreren.sdk.integration.idcomply

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.ui.JGOCaptureOptions
import values.stringOrNull

public class DocumentCaptureAction(
    private val params: ActionParameters,
    private val extension: JGOIDComplyExtension,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext): String? {
        // A missing or non-numeric timeout gives null here, and the call below turns it into 0L,
        // so "abc" yields 0L.
        val timeoutMs = params.resolveValue(0).stringOrNull()?.toLongOrNull()
        val documentSide = when (val side = params.resolveValue(1).stringOrNull()?.lowercase()) {
            // A null or empty side leaves documentSide null, "Back" is lowercased to match "back",
            // and any other text such as "left" throws.
            null, "" -> null
            "front" -> JGOIDComplyDocumentSide.FRONT
            "back" -> JGOIDComplyDocumentSide.BACK
            else -> throw IllegalArgumentException(
                "Document side must be 'front', 'back', or null, not $side"
            )
        }
        val result = extension.captureDocument(
            timeoutMs = timeoutMs ?: 0L,
            documentSide = documentSide,
            options = JGOCaptureOptions.parse(params, 2),
        )
        // A capture that ended without an image resolves the action to null.
        return when (result) {
            JGOIDComplyCaptureResult.Cancelled -> null
            is JGOIDComplyCaptureResult.Captured -> result.image
        }
    }
}
