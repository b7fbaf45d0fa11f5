package com.calreren.sdk.jslite

import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.monitor.CurrentTimeSource
import evaluation.CoreKeysetContext

/**
 * The clock a variable's type reads its fallback value with: the clock of the context's time
 * source, or the system clock when the time source has none.
 */
internal val CoreKeysetContext.clock: SessionClock
    get() = (timeSource as? CurrentTimeSource)?.clock ?: SystemSessionClock

/** The session clock that reads the system time. */
internal object SystemSessionClock : SessionClock
