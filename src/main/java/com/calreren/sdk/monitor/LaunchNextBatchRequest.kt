/*
 * Suspending extension that just runs the monitor's next batch request.
 */
package com.calreren.sdk.monitor

internal suspend fun JGOVariableMonitor.launchNextBatchRequest() {
    executeNextBatchRequest()
}
