package com.calreren.sdk.util

import com.calreren.sdk.infra.JGOLogger

/**
 * Logs that value could not be read as type. The converter may be missing; the message is the
 * same.
 */
internal fun TimestampConverter?.logConversionFailure(value: Any?, type: String) {
    JGOLogger.logMessage("Unable to parse $type from $value", level = JGOLogLevel.DEBUG)
}
