/*
 * Suspends the caller for 100 milliseconds without blocking its thread.
 */
package com.calreren.sdk.monitor

import kotlinx.coroutines.delay

internal suspend fun batchDelay() {
    delay(100)
}
