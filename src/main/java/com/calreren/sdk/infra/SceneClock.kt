package com.calreren.sdk.infra

import com.calreren.sdk.util.Duration2

/** The current time of [clock], as [currentTimestamp] reads it. */
fun now(clock: SessionClock): Duration2 = clock.currentTimestamp()
