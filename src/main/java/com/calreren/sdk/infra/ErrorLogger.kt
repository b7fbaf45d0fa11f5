package com.calreren.sdk.infra

/** The SDK's logger, as the first commit's callers name JGOLogger. */
typealias ErrorLogger = JGOLogger
