package com.calreren.sdk.monitor

/** A monitored variable, as the first commit's callers name Variable. */
internal typealias JGOVariable = Variable
