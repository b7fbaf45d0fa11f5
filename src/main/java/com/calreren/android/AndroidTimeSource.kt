package com.calreren.android

import com.calreren.sdk.util.TimeSource

/**
 * The platform's time source on Android, bound in DI as [TimeSource]; the SDK's timers and reports
 * are built on it.
 */
class AndroidTimeSource : TimeSource
