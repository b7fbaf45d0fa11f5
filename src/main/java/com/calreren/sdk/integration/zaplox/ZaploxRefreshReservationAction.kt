/*
 * Refreshes one reservation, whose id is the first action argument, or reports that the
 * reservation is missing.
 */
package com.calreren.sdk.integration.zaplox

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import values.stringOrNull

internal class ZaploxRefreshReservationAction(
    private val params: ActionParameters,
    private val extension: JGOZaploxExtension,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        // A null or blank value calls onMissingReservation and ends the action without a refresh.
        val folioId = params.resolveValue(0).stringOrNull()?.takeIf(String::isNotBlank)
            ?: return extension.onMissingReservation()

        extension.refreshReservation(folioId)
    }
}
