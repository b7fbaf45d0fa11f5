package com.calreren.sdk.infra

/** The SDK's logger, as its callers name JGOLogger. */
typealias ErrorLogger = JGOLogger
