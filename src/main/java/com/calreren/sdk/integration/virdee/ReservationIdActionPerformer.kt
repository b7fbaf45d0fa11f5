/*
 * Looks up a reservation for the credentials id given as the first action parameter and passes any
 * match to the extension to present. A blank or absent id and an extension that is not ready each
 * end the run with a report instead.
 */
package com.calreren.sdk.integration.virdee

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import values.stringValueOrNull

internal class ReservationIdActionPerformer(
    private val actionData: ActionParameters,
    private val extension: JGOVirdeeExtension,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        val credentialsId: String = stringValueOrNull(actionData.resolveValue(0))?.takeUnless { it.isBlank() } ?: return extension.reportMissingParameter()
        // Readiness is checked only after the id passes, so a bad id is reported even when the
        // extension is not ready.
        if (!extension.isReady()) {
            return extension.reportNotReady()
        }
        // Nothing more to do when no reservation is found.
        val reservation = extension.findReservation(credentialsId) ?: return
        extension.presentReservation(reservation)
    }
}
