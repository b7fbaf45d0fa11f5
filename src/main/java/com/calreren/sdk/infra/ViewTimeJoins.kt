package com.calreren.sdk.infra

import com.calreren.sdk.util.Duration2

/** The time now on [clock], as a web view box starts and ends a page's view time by it. */
fun currentTimestamp(clock: SessionClock): Duration2 = clock.currentTimestamp()
