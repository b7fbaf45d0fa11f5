package com.calreren.sdk.monitor

/**
 * Suspends the caller until executeNextBatchRequest returns; nothing is launched separately here.
 */
private suspend fun JGOVariableMonitor.launchNextBatchRequest() {
    executeNextBatchRequest()
}
