/*
 * Suspends the calling coroutine for the action's first argument, read as whole seconds.
 */
package com.calreren.sdk.actiondata

import app.keys.DurationUtils
import kotlin.math.max
import kotlin.time.DurationUnit
import kotlinx.coroutines.delay

internal suspend fun DelayAction.performDelay() {
    val seconds = DurationUtils.toIntOrNull(params.resolveValue(0))
    // A null count or a negative one waits zero seconds.
    delay(DurationUtils.toDuration(max(0, seconds ?: 0), DurationUnit.SECONDS))
}
