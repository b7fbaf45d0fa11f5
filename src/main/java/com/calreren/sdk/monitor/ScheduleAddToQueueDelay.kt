/*
 * Suspends for the given duration, then hands the variable to scheduleIfDue.
 */
package com.calreren.sdk.monitor

import kotlinx.coroutines.delay
import kotlin.time.Duration

internal suspend fun JGOVariableMonitor.scheduleAddToQueueDelay(
    delayUntilNextFetch: Duration,
    variable: VariableExpiryTracker
) {
    delay(delayUntilNextFetch)
    scheduleIfDue(variable)
}
