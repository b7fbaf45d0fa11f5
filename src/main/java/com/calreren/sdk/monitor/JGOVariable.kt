package com.calreren.sdk.monitor

/** A monitored variable, as its callers name Variable. */
internal typealias JGOVariable = Variable
