package com.calreren.sdk.infra

import com.calreren.sdk.util.Duration2

/** Reads the session's clock. */
object ClockHelpers {
    /** The session's current time: see [currentTimestamp]. */
    fun now(clock: SessionClock): Duration2 = currentTimestamp(clock)
}
