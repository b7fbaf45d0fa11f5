/*
 * Records an app-review-request event and marks it read at the current clock time. It then calls
 * the settings launcher with the secondary result value.
 */
package com.calreren.sdk.actiondata

import com.calreren.sdk.JGOSDKResultValue
import com.calreren.sdk.infra.now
import com.calreren.sdk.monitor.DateType

internal class RequestAppReviewAction : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        // The event is marked immediately and blocking, before the launch call.
        context.viewport.logEvent("app_review_requested", DateType.APP_REVIEW_REQUEST, null, false).markRead(
                currentTimestamp = context.clock.now(),
                immediate = true,
                blocking = true
        )
        context.settingsLauncher.launch(JGOSDKResultValue.secondary)
    }

    override fun toString() = "REQUEST_APP_REVIEW"
}
