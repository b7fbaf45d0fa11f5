package com.calreren.sdk.util

/** A point in time on the session's clock, in milliseconds. */
typealias Timestamp = Duration2
