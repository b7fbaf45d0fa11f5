/*
 * Reports one fence's trigger result through the parent's reporter, naming the fence by id and
 * direction; failures go out as debug fence info with the status code, successes as fence trigger
 * events.
 */
package com.calreren.sdk.network

import com.calreren.sdk.location.fences.JGOFence
import com.calreren.sdk.report.JGOReportEventType

internal class FenceTriggerLogger(
    private val parent: JGOFencesTrigger,
    private val fence: JGOFence
) {
    fun logTriggerFailure(it: JGONetworkError) {
        // Any status other than inside is reported as exit.
        val direction = if (fence.status == JGOFence.FENCE_STATUS_INSIDE) "enter" else "exit"
        parent.reporter.reportInfo(
            JGOReportEventType.DEBUG_FENCE_INFO,
            "fence trigger failed (${it.statusCode}): ${fence.fenceId}($direction)"
        )
    }

    fun logTriggerSuccess() {
        val direction = if (fence.status == JGOFence.FENCE_STATUS_INSIDE) "enter" else "exit"
        parent.reporter.reportInfo(
            JGOReportEventType.FENCE_TRIGGER,
            "fence trigger successful: ${fence.fenceId}($direction)"
        )
    }
}
