package com.calreren.sdk.monitor

import kotlinx.coroutines.delay

/**
 * Fixed 100-millisecond pause that suspends without blocking the thread and can be cancelled.
 */
private suspend fun batchDelay() {
    delay(100)
}
