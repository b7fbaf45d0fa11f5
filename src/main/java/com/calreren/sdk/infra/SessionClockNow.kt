package com.calreren.sdk.infra

import com.calreren.sdk.util.Duration2

/** The clock's current time. */
fun SessionClock.now(): Duration2 = now(this)
