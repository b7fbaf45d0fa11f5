package com.calreren.sdk.location.fences

import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.util.JGOLogLevel

// Short forms of the local log calls the geofence code makes, one per level.

internal fun JGOLogger.v(message: String) = log(JGOLogLevel.VERBOSE) { message }

internal fun JGOLogger.d(message: String) = log(JGOLogLevel.DEBUG) { message }

internal fun JGOLogger.i(message: String) = log(JGOLogLevel.INFO) { message }

internal fun JGOLogger.e(message: String) = log(JGOLogLevel.ERROR) { message }
