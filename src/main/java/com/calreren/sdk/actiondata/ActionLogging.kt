package com.calreren.sdk.actiondata

import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.util.JGOLogLevel

/** Logs a warning from an action. */
internal fun JGOLogger.logMessage(message: String) = log(JGOLogLevel.WARN) { message }

/** Logs the warning [message] gives, as actions do when they skip their work. */
internal fun JGOLogger.warn(message: () -> String) = log(JGOLogLevel.WARN, message)
