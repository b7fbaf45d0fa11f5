/*
 * Clears stopped, then under the lock refreshes each variable and possibly launches a batch.
 */
package com.calreren.sdk.monitor

import kotlin.concurrent.withLock

internal fun JGOVariableMonitor.startAllServerVariables() {
    stopped = false
    lock.withLock {
        for (variable in variablesByName.values) {
            refreshVariable(variable)
        }

        launchNextBatchRequestIfNeeded()
    }
}
