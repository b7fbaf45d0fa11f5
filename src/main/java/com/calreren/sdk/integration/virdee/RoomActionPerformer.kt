/*
 * Finds the room for the credentials id given as the first action parameter and has the extension
 * present it. A null or blank id is reported as missing, and an extension that is not ready is
 * reported as such.
 */
package com.calreren.sdk.integration.virdee

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import values.stringValueOrNull

internal class RoomActionPerformer(
    private val actionData: ActionParameters,
    private val extension: JGOVirdeeExtension,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        val credentialsId: String = stringValueOrNull(actionData.resolveValue(0))?.takeUnless { it.isBlank() } ?: return extension.reportMissingParameter()
        // The check comes after id validation, so a missing id takes precedence over not-ready.
        if (!extension.isReady()) {
            return extension.reportNotReady()
        }
        // Nothing more to do when no room is found.
        val room = extension.findRoom(credentialsId) ?: return
        extension.presentRoom(room)
    }
}
